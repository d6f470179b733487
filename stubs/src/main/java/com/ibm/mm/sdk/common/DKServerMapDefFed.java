// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** A server of the federated system; its server ID is given when it is added. */
public class DKServerMapDefFed implements DKStubStore.Stored
{
    private int serverID;
    private short intServerType;
    private String serverType;
    private String name;
    private String description;
    private String javaClass;
    private String cppClass;
    private String axClass;
    private String remoteHost;
    private int remotePort;
    private String connectString;
    private String initializationString;

    public DKServerMapDefFed(dkDatastore ds)
    {
    }

    public int getServerID()
    {
        return serverID;
    }

    /**
     * Not an SDK method. DKStubStore.add calls it with the next ID of the SERVER kind just before
     * serializing, so a server's ID is set only when it is stored.
     */
    public void storedAs(int id)
    {
        serverID = id;
    }

    public void setIntServerType(short intServerType)
    {
        this.intServerType = intServerType;
    }

    public String getServerType()
    {
        return serverType;
    }

    public void setServerType(String serverType)
    {
        this.serverType = serverType;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setJavaClass(String javaClass)
    {
        this.javaClass = javaClass;
    }

    public void setCppClass(String cppClass)
    {
        this.cppClass = cppClass;
    }

    public void setAXClass(String axClass)
    {
        this.axClass = axClass;
    }

    public void setRemoteHost(String remoteHost)
    {
        this.remoteHost = remoteHost;
    }

    public void setRemotePort(int remotePort)
    {
        this.remotePort = remotePort;
    }

    public void setConnectString(String connectString)
    {
        this.connectString = connectString;
    }

    public void setInitializationString(String initializationString)
    {
        this.initializationString = initializationString;
    }
}
