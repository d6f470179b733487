// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** Maps a content class key to a MIME type. */
public class DKCC2MimeFed implements java.io.Serializable
{
    private String key;
    private String dsType;
    private String mimeType;
    private String fullyQualifiedColumn;
    private String extension;

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setDSType(String dsType)
    {
        this.dsType = dsType;
    }

    public void setMimeType(String mimeType)
    {
        this.mimeType = mimeType;
    }

    public void setFullyQualifiedColumn(String fullyQualifiedColumn)
    {
        this.fullyQualifiedColumn = fullyQualifiedColumn;
    }

    public void setExtension(String extension)
    {
        this.extension = extension;
    }
}
