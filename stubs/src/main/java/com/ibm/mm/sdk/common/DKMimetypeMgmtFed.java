// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** The cc2mime and mime2app entries, kept in the new database by key and by MIME type. */
public class DKMimetypeMgmtFed
{
    private final DKStubStore store;

    public DKMimetypeMgmtFed(DKStubStore store)
    {
        this.store = store;
    }

    public dkCollection listAllCC2Mimes() throws DKException
    {
        return store.list("CC2MIME");
    }

    public void addCC2Mime(DKCC2MimeFed def) throws DKException
    {
        store.add("CC2MIME", def.getKey(), 2403, def);
    }

    public dkCollection listMime2Apps() throws DKException
    {
        return store.list("MIME2APP");
    }

    public void addMime2App(DKMime2AppFed def) throws DKException
    {
        store.add("MIME2APP", def.getMimeType(), 2403, def);
    }
}
