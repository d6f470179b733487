// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** Maps a MIME type to the application that opens it. */
public class DKMime2AppFed implements java.io.Serializable
{
    private String mimeType;
    private String application;
    private String extension;
    private String applOptions;
    private boolean useContentAsArg;

    public String getMimeType()
    {
        return mimeType;
    }

    public void setMimeType(String mimeType)
    {
        this.mimeType = mimeType;
    }

    public void setApplication(String application)
    {
        this.application = application;
    }

    public void setExtension(String extension)
    {
        this.extension = extension;
    }

    public void setApplOptions(String applOptions)
    {
        this.applOptions = applOptions;
    }

    public void setUseContentAsArg(boolean useContentAsArg)
    {
        this.useContentAsArg = useContentAsArg;
    }
}
