// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** A workflow diagram: its name, description, ACL, data and workflow settings. */
public class DKWorkFlowDiagramFed implements java.io.Serializable
{
    private String name;
    private String description;
    private String aclName;
    private String data;
    private String itemId;
    private String actionListName;
    private DKTimestamp internalTimeStamp;
    private String release;
    private int iconSize;
    private short iconType;
    private String font;
    private String mqCodePage;
    private String mqRelease;
    private String lastUserExitDirectoryShown;
    private String performByGroup;
    private String performByUser;
    private boolean showDialog;
    private boolean notifyEnabled;
    private String notifyTo;
    private String notifyAfter;
    private String detailACL;
    private String fdl;

    public DKWorkFlowDiagramFed(dkDatastore ds)
    {
    }

    public void setDatastore(dkDatastore ds)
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

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getACLName()
    {
        return aclName;
    }

    public void setACLName(String aclName)
    {
        this.aclName = aclName;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        this.data = data;
    }

    public void setItemId(String itemId)
    {
        this.itemId = itemId;
    }

    public void setWorkFlowActionListName(String actionListName)
    {
        this.actionListName = actionListName;
    }

    public void setWorkFlowInternalTimeStamp(DKTimestamp internalTimeStamp)
    {
        this.internalTimeStamp = internalTimeStamp;
    }

    public void setWorkFlowRelease(String release)
    {
        this.release = release;
    }

    public void setWorkFlowIconSize(int iconSize)
    {
        this.iconSize = iconSize;
    }

    public void setWorkFlowIconType(short iconType)
    {
        this.iconType = iconType;
    }

    public void setWorkFlowFont(String font)
    {
        this.font = font;
    }

    public void setWorkFlowMQCodePage(String mqCodePage)
    {
        this.mqCodePage = mqCodePage;
    }

    public void setWorkFlowMQRelease(String mqRelease)
    {
        this.mqRelease = mqRelease;
    }

    public void setWorkFlowLastUserExitDirectoryShown(String directory)
    {
        lastUserExitDirectoryShown = directory;
    }

    public void setWorkFlowPerformByGroup(String performByGroup)
    {
        this.performByGroup = performByGroup;
    }

    public void setWorkFlowPerformByUser(String performByUser)
    {
        this.performByUser = performByUser;
    }

    public void setWorkFlowShowDialog(boolean showDialog)
    {
        this.showDialog = showDialog;
    }

    public void setWorkFlowNotifyEnabled(boolean notifyEnabled)
    {
        this.notifyEnabled = notifyEnabled;
    }

    public void setWorkFlowNotifyTo(String notifyTo)
    {
        this.notifyTo = notifyTo;
    }

    public void setNotifyAfter(String notifyAfter)
    {
        this.notifyAfter = notifyAfter;
    }

    public void setDetailACL(String detailACL)
    {
        this.detailACL = detailACL;
    }

    public void setWorkFlowFDL(String fdl)
    {
        this.fdl = fdl;
    }

    /** The stand-in stores a diagram whole when it is added, so there is nothing left to check in. */
    public void checkin()
    {
    }
}
