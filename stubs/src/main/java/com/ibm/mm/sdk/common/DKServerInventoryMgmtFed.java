// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** The server inventory, kept in the new database under server:entity:attribute. */
public class DKServerInventoryMgmtFed
{
    private final DKStubStore store;

    public DKServerInventoryMgmtFed(DKStubStore store)
    {
        this.store = store;
    }

    public dkCollection listInventory() throws DKException
    {
        return store.list("INVENTORY");
    }

    public void addInventory(DKAttrInventoryDefFed def) throws DKException
    {
        store.add("INVENTORY", def.getServerName() + ":" + def.getEntityName() + ":" + def.getName(), 2403, def);
    }
}
