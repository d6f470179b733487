// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

import java.util.Vector;

/** A search template: its name, description, the entity it searches and the users allowed it. */
public class DKSearchTemplateFed implements java.io.Serializable
{
    private String name;
    private String description;
    private String entityName;
    private final Vector users = new Vector();

    public DKSearchTemplateFed(dkDatastore ds)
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

    public void setEntityName(String entityName)
    {
        this.entityName = entityName;
    }

    public void addUser(String userName)
    {
        users.addElement(userName);
    }
}
