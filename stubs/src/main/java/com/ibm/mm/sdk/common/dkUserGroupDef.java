// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

public interface dkUserGroupDef
{
    void setName(String name);

    String getName();

    void addUser(dkUserDef user) throws DKException;
}
