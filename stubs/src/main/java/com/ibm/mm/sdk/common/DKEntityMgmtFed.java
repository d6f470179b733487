// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** The federated entities, kept in the new database by name. */
public class DKEntityMgmtFed
{
    private final DKStubStore store;

    public DKEntityMgmtFed(DKStubStore store)
    {
        this.store = store;
    }

    public String[] listEntityNames() throws DKException
    {
        return store.names("ENTITY");
    }

    public void add(DKEntityDefFed entity) throws DKException
    {
        store.add("ENTITY", entity.getName(), 2403, entity);
    }
}
