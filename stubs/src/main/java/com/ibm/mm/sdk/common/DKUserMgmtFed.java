// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/**
 * The users, user groups and user mappings, kept in the new database. Adding a user already
 * there gives DKException 2613, a group 2614, a mapping 2403.
 */
public class DKUserMgmtFed implements dkUserManagement
{
    private final DKStubStore store;

    public DKUserMgmtFed(DKStubStore store)
    {
        this.store = store;
    }

    public dkCollection listUserDefs() throws DKException
    {
        return store.list("USER");
    }

    public dkUserDef createUserDef()
    {
        return new DKUserDataFed();
    }

    public void add(dkUserDef user) throws DKException
    {
        store.add("USER", user.getName(), 2613, (DKUserDataFed) user);
    }

    public dkUserDef retrieveUserDef(String name) throws DKException
    {
        return (dkUserDef) store.get("USER", name);
    }

    public dkCollection listUserGroupDefs() throws DKException
    {
        return store.list("GROUP");
    }

    public dkUserGroupDef createUserGroupDef()
    {
        return new DKUserGroupDataFed();
    }

    public void add(dkUserGroupDef group) throws DKException
    {
        store.add("GROUP", group.getName(), 2614, (DKUserGroupDataFed) group);
    }

    public void addMapUser(DKUserMapDataFed map) throws DKException
    {
        store.add("USERMAP", map.getFedUserName() + ":" + map.getMapServerName(), 2403, map);
    }
}
