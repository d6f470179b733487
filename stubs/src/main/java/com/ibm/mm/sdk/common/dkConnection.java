// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** A datastore's connection; handle() is what the datastore runs on underneath. */
public interface dkConnection
{
    Object handle();
}
