// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** Maps a federated user to a user ID and password on one server. */
public class DKUserMapDataFed implements java.io.Serializable
{
    private String fedUserName;
    private String mapServerName;
    private String mapUserName;
    private String mapPassword;

    public String getFedUserName()
    {
        return fedUserName;
    }

    public void setFedUserName(String fedUserName)
    {
        this.fedUserName = fedUserName;
    }

    public String getMapServerName()
    {
        return mapServerName;
    }

    public void setMapServerName(String mapServerName)
    {
        this.mapServerName = mapServerName;
    }

    public void setMapUserName(String mapUserName)
    {
        this.mapUserName = mapUserName;
    }

    public void setMapPassword(String mapPassword)
    {
        this.mapPassword = mapPassword;
    }
}
