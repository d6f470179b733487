// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** An SDK error with the message id that callers test, e.g. 2613 for a user already there. */
public class DKException extends Exception
{
    private final int errorId;

    public DKException(String message, int errorId)
    {
        super(message);
        this.errorId = errorId;
    }

    public int getErrorId()
    {
        return errorId;
    }

    public String name()
    {
        return getClass().getName();
    }

    public String toString()
    {
        return errorId + ": " + getMessage();
    }
}
