// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** A named list of workflow actions. */
public class DKWorkFlowActionListFed implements java.io.Serializable
{
    private String name;
    private String description;
    private dkCollection actions;

    public DKWorkFlowActionListFed(dkDatastore ds)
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

    public void setWorkFlowActions(dkCollection actions)
    {
        this.actions = actions;
    }
}
