// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public abstract class dkAbstractAccessControlList implements Serializable
{
    protected String name;

    public String getName()
    {
        return name;
    }
}
