// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

import java.util.Vector;

/** A user group and its members; a member added twice gives DKException 2601. */
public class DKUserGroupDataFed implements dkUserGroupDef, DKStubStore.Stored
{
    private int id;
    private String name;
    private String domainName;
    private final Vector users = new Vector();

    public void storedAs(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
    }

    public void addUser(dkUserDef user) throws DKException
    {
        if (users.contains(user.getName()))
            throw new DKException("user " + user.getName() + " is already in group " + name, 2601);
        users.addElement(user.getName());
    }
}
