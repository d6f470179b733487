// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** A datastore's definition, which hands out its admin object. */
public class dkDatastoreDef
{
    private final Object admin;

    public dkDatastoreDef(Object admin)
    {
        this.admin = admin;
    }

    public Object datastoreAdmin()
    {
        return admin;
    }
}
