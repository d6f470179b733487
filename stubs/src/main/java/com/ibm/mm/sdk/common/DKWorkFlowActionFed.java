// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** A workflow action: its name, description, icon, user exit and command. */
public class DKWorkFlowActionFed implements java.io.Serializable
{
    private String name;
    private String description;
    private byte[] iconData;
    private String wfUserExitFunction;
    private String wfUserExitDLL;
    private String wfUserExitClassName;
    private String wfUserExitURL;
    private String command;
    private String prompt;
    private String shortcut;
    private boolean predefined;

    public DKWorkFlowActionFed(dkDatastore ds)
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

    public void setIconData(byte[] iconData)
    {
        this.iconData = iconData;
    }

    public void setWFUserExitFunction(String wfUserExitFunction)
    {
        this.wfUserExitFunction = wfUserExitFunction;
    }

    public void setWFUserExitDLL(String wfUserExitDLL)
    {
        this.wfUserExitDLL = wfUserExitDLL;
    }

    public void setWFUserExitClassName(String wfUserExitClassName)
    {
        this.wfUserExitClassName = wfUserExitClassName;
    }

    public void setWFUserExitURL(String wfUserExitURL)
    {
        this.wfUserExitURL = wfUserExitURL;
    }

    public void setCommand(String command)
    {
        this.command = command;
    }

    public void setPrompt(String prompt)
    {
        this.prompt = prompt;
    }

    public void setShortcut(String shortcut)
    {
        this.shortcut = shortcut;
    }

    public void setPredefined(boolean predefined)
    {
        this.predefined = predefined;
    }
}
