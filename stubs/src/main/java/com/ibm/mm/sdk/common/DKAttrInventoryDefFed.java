// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** An attribute of a server's inventory: the server, its type, size, limits and flags. */
public class DKAttrInventoryDefFed extends dkAbstractAttrDef
{
    private int serverID;
    private String serverName;
    private short type;
    private int size;
    private int scale;
    private int precision;
    private int min;
    private int max;
    private short control;
    private boolean queryable;
    private boolean updatable;
    private boolean nullable;
    private boolean textSearchable;

    public DKAttrInventoryDefFed(dkDatastore ds)
    {
    }

    public void setServerID(int serverID)
    {
        this.serverID = serverID;
    }

    public String getServerName()
    {
        return serverName;
    }

    public void setServerName(String serverName)
    {
        this.serverName = serverName;
    }

    public void setType(short type)
    {
        this.type = type;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public void setScale(int scale)
    {
        this.scale = scale;
    }

    public void setPrecision(int precision)
    {
        this.precision = precision;
    }

    public void setMin(int min)
    {
        this.min = min;
    }

    public void setMax(int max)
    {
        this.max = max;
    }

    public void setControl(short control)
    {
        this.control = control;
    }

    public void setQueryable(boolean queryable)
    {
        this.queryable = queryable;
    }

    public void setUpdatable(boolean updatable)
    {
        this.updatable = updatable;
    }

    public void setNullable(boolean nullable)
    {
        this.nullable = nullable;
    }

    public void setTextSearchable(boolean textSearchable)
    {
        this.textSearchable = textSearchable;
    }
}
