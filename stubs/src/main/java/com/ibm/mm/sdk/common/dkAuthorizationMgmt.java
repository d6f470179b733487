// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

public interface dkAuthorizationMgmt
{
    dkCollection listPrivilegeSets() throws DKException;

    dkAbstractPrivilegeSet createPrivilegeSet();

    void add(dkAbstractPrivilegeSet privSet) throws DKException;

    dkCollection listAccessControlLists() throws DKException;

    dkAccessControlList createAccessControlList();

    void add(dkAccessControlList acl) throws DKException;
}
