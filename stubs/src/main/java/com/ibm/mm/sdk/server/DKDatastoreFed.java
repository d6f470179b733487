// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.dkConnection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;

/**
 * The federated datastore. It runs on a library server datastore connected to the same database,
 * which connection().handle() gives.
 */
public class DKDatastoreFed implements dkDatastore
{
    private final DKDatastoreICM icm = new DKDatastoreICM();
    private String userName;
    private String datastoreName;
    private DKWorkFlowServiceFed workFlowService;

    public void connect(String dbName, String userID, String password, String options) throws Exception
    {
        icm.connect(dbName, userID, password, options);
        userName = userID;
        datastoreName = dbName;
    }

    public void disconnect() throws Exception
    {
        icm.disconnect();
    }

    public void connectToService(DKWorkFlowServiceFed service)
    {
        workFlowService = service;
    }

    public String userName()
    {
        return userName;
    }

    public String datastoreName()
    {
        return datastoreName;
    }

    public dkConnection connection()
    {
        return new dkConnection() {
            public Object handle()
            {
                return icm;
            }
        };
    }

    public dkDatastoreDef datastoreDef()
    {
        return new dkDatastoreDef(new DKDatastoreAdminFed(icm.store()));
    }
}
