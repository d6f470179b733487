// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

public interface dkAccessControlList
{
    String getName();

    void addACLData(DKACLData data);
}
