// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

import java.util.Vector;

/** A named set of privileges; its ID is given when it is added. */
public class DKPrivilegeSetFed extends dkAbstractPrivilegeSet implements DKStubStore.Stored
{
    private int id;
    private String description;
    private Vector privileges = new Vector();

    public int getID()
    {
        return id;
    }

    public void storedAs(int id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setPrivileges(Vector privileges)
    {
        this.privileges = privileges;
    }
}
