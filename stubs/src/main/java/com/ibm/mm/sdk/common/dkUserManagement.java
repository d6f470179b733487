// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

public interface dkUserManagement
{
    dkCollection listUserDefs() throws DKException;

    dkUserDef createUserDef();

    void add(dkUserDef user) throws DKException;

    dkUserDef retrieveUserDef(String name) throws DKException;

    dkCollection listUserGroupDefs() throws DKException;

    dkUserGroupDef createUserGroupDef();

    void add(dkUserGroupDef group) throws DKException;
}
