// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

import java.util.Vector;

/**
 * A federated entity: its name, description and attributes, each standing for a server
 * inventory entry (server name, native entity and attribute name).
 */
public class DKEntityDefFed implements java.io.Serializable
{
    private String name;
    private String description;
    private final Vector attributes = new Vector();

    public DKEntityDefFed(dkDatastore ds)
    {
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

    public void addAttribute(String attrName, String serverName, String nativeEntityName, String nativeAttrName)
    {
        attributes.addElement(new String[] {attrName, serverName, nativeEntityName, nativeAttrName});
    }
}
