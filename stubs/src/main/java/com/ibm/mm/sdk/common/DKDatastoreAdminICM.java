// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** The library server's admin object: its NLS languages, kept in the new database. */
public class DKDatastoreAdminICM
{
    private final DKStubStore store;

    public DKDatastoreAdminICM(DKStubStore store)
    {
        this.store = store;
    }

    /** Each element is a String[] of the language code and name. */
    public dkCollection listNLSLanguages() throws DKException
    {
        return store.list("NLSLANGUAGE");
    }

    public void addNLSLanguage(String code, String name) throws DKException
    {
        store.add("NLSLANGUAGE", code, 2403, new String[] {code, name});
    }
}
