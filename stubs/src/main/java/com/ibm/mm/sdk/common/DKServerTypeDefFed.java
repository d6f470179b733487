// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** A server type: its number, datastore type, description and the classes that serve it. */
public class DKServerTypeDefFed implements java.io.Serializable
{
    private short serverType;
    private String description;
    private String datasttype;
    private String javaClass;
    private String cppClass;
    private String guiClass;
    private String axClass;

    public DKServerTypeDefFed(dkDatastore ds)
    {
    }

    public void setServerType(short serverType)
    {
        this.serverType = serverType;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDatasttype()
    {
        return datasttype;
    }

    public void setDatasttype(String datasttype)
    {
        this.datasttype = datasttype;
    }

    public String getJavaClass()
    {
        return javaClass;
    }

    public void setJavaClass(String javaClass)
    {
        this.javaClass = javaClass;
    }

    public String getCppClass()
    {
        return cppClass;
    }

    public void setCppClass(String cppClass)
    {
        this.cppClass = cppClass;
    }

    public String getGuiClass()
    {
        return guiClass;
    }

    public void setGuiClass(String guiClass)
    {
        this.guiClass = guiClass;
    }

    public String getAXClass()
    {
        return axClass;
    }

    public void setAXClass(String axClass)
    {
        this.axClass = axClass;
    }
}
