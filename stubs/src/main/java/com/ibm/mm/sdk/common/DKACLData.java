// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** One entry of an access control list: a user or group, its patron type and privilege set. */
public class DKACLData implements java.io.Serializable
{
    private DKPrivilegeSetFed privilegeSet;
    private String userGroupName;
    private short patronType;

    public void setPrivilegeSet(DKPrivilegeSetFed privilegeSet)
    {
        this.privilegeSet = privilegeSet;
    }

    public String getUserGroupName()
    {
        return userGroupName;
    }

    public void setUserGroupName(String userGroupName)
    {
        this.userGroupName = userGroupName;
    }

    public void setPatronType(short patronType)
    {
        this.patronType = patronType;
    }
}
