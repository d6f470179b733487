// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** A user of the federated system. */
public class DKUserDataFed implements dkUserDef, DKStubStore.Stored
{
    private int id;
    private String userName;
    private String password;
    private long privSetCode;
    private String domainName;
    private boolean sysPswd;
    private int pwdExpire;

    public void storedAs(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setPrivSetCode(long privSetCode)
    {
        this.privSetCode = privSetCode;
    }

    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
    }

    public void setSysPswd(boolean sysPswd)
    {
        this.sysPswd = sysPswd;
    }

    public void setPwdExpire(int pwdExpire)
    {
        this.pwdExpire = pwdExpire;
    }
}
