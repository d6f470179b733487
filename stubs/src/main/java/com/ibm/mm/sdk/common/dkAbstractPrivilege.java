// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public abstract class dkAbstractPrivilege implements Serializable
{
    protected String name;

    /** The privilege's name; the stand-in keeps only the ID, so this is null. */
    public String getName()
    {
        return name;
    }
}
