// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/**
 * The privilege sets and access control lists, kept in the new database. Adding an ACL already
 * there gives DKException 2593.
 */
public class DKAuthorizationMgmtFed implements dkAuthorizationMgmt
{
    private final DKStubStore store;

    public DKAuthorizationMgmtFed(DKStubStore store)
    {
        this.store = store;
    }

    public dkCollection listPrivilegeSets() throws DKException
    {
        return store.list("PRIVSET");
    }

    public dkAbstractPrivilegeSet createPrivilegeSet()
    {
        return new DKPrivilegeSetFed();
    }

    public void add(dkAbstractPrivilegeSet privSet) throws DKException
    {
        store.add("PRIVSET", privSet.getName(), 2403, privSet);
    }

    public dkCollection listAccessControlLists() throws DKException
    {
        return store.list("ACL");
    }

    public dkAccessControlList createAccessControlList()
    {
        return new DKAccessControlListFed();
    }

    public void add(dkAccessControlList acl) throws DKException
    {
        store.add("ACL", acl.getName(), 2593, (DKAccessControlListFed) acl);
    }
}
