// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

import java.util.Vector;

/** An access control list and its entries; its ID is given when it is added. */
public class DKAccessControlListFed extends dkAbstractAccessControlList implements dkAccessControlList, DKStubStore.Stored
{
    private int id;
    private String description;
    private final Vector entries = new Vector();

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

    public void addACLData(DKACLData data)
    {
        entries.addElement(data);
    }
}
