// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** The SDK's message ids; 002_server tests the ids as numbers. */
public interface DKMessageIdFed
{
}
