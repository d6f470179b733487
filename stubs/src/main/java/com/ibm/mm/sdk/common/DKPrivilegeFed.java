// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** One privilege, known by its ID. */
public class DKPrivilegeFed extends dkAbstractPrivilege
{
    private int id;

    public DKPrivilegeFed(dkDatastore ds)
    {
    }

    public int getID()
    {
        return id;
    }

    public void setID(int id)
    {
        this.id = id;
    }
}
