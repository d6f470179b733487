// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKStubStore;
import com.ibm.mm.sdk.common.dkConnection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * The library server datastore. connect() opens the database through the legacy JDBC app
 * driver; the schema is the SCHEMA= option, else the user ID. connection().handle() is the
 * java.sql.Connection.
 */
public class DKDatastoreICM implements dkDatastore
{
    private Connection con;
    private DKStubStore store;

    public void connect(String dbName, String userID, String password, String options) throws Exception
    {
        Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
        con = DriverManager.getConnection("jdbc:db2:" + dbName, userID, password);
        String schema = userID;
        for (String option : options.split("[;,]"))
        {
            if (option.trim().toUpperCase().startsWith("SCHEMA="))
                schema = option.trim().substring("SCHEMA=".length());
        }
        store = new DKStubStore(con, schema);
    }

    public void disconnect() throws Exception
    {
        con.close();
    }

    DKStubStore store()
    {
        return store;
    }

    public dkConnection connection()
    {
        return new dkConnection() {
            public Object handle()
            {
                return con;
            }
        };
    }

    public dkDatastoreDef datastoreDef()
    {
        return new dkDatastoreDef(new DKDatastoreAdminICM(store));
    }
}
