// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** The SDK's constants; 002_server uses none of them by name. */
public interface DKConstantFed
{
}
