// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/**
 * The federated datastore's admin object: server types, servers and search-server links, kept
 * in the new database, and the management objects for the rest. Linking a search server twice
 * gives DKException 2403.
 */
public class DKDatastoreAdminFed
{
    /** The workflow service, the one service the stand-in offers. */
    private static final int WORKFLOW_SERVICE = 2;

    private final DKStubStore store;

    public DKDatastoreAdminFed(DKStubStore store)
    {
        this.store = store;
    }

    public boolean isServiceAvailable(int service)
    {
        return service == WORKFLOW_SERVICE;
    }

    public dkCollection listServerTypes() throws DKException
    {
        return store.list("SERVERTYPE");
    }

    public void addServerType(DKServerTypeDefFed type) throws DKException
    {
        store.add("SERVERTYPE", type.getDatasttype(), 2403, type);
    }

    public dkCollection listServers() throws DKException
    {
        return store.list("SERVER");
    }

    public void addServer(DKServerMapDefFed server) throws DKException
    {
        store.add("SERVER", server.getName(), 2403, server);
    }

    /** The server of that name, or null. */
    public DKServerMapDefFed getServer(String name) throws DKException
    {
        return (DKServerMapDefFed) store.get("SERVER", name);
    }

    public void assocSearchServer(String searchServer, String server) throws DKException
    {
        store.add("SEARCHSERVER", searchServer + ":" + server, 2403, new String[] {searchServer, server});
    }

    public DKServerInventoryMgmtFed inventoryManagement()
    {
        return new DKServerInventoryMgmtFed(store);
    }

    public DKMimetypeMgmtFed mimetypeManagement()
    {
        return new DKMimetypeMgmtFed(store);
    }

    public dkUserManagement userManagement()
    {
        return new DKUserMgmtFed(store);
    }

    public dkAuthorizationMgmt authorizationMgmt()
    {
        return new DKAuthorizationMgmtFed(store);
    }

    public DKWorkFlowMgmtFed workFlowManagement()
    {
        return new DKWorkFlowMgmtFed(store);
    }

    public DKEntityMgmtFed entityManagement()
    {
        return new DKEntityMgmtFed(store);
    }

    public DKSearchTemplateMgmtFed searchTemplateManagement()
    {
        return new DKSearchTemplateMgmtFed(store);
    }
}
