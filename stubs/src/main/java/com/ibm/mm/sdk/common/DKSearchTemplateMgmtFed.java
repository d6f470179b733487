// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** The search templates, kept in the new database by name. */
public class DKSearchTemplateMgmtFed
{
    private final DKStubStore store;

    public DKSearchTemplateMgmtFed(DKStubStore store)
    {
        this.store = store;
    }

    public String[] listSearchTemplateNames() throws DKException
    {
        return store.names("SEARCHTEMPLATE");
    }

    public void add(DKSearchTemplateFed template) throws DKException
    {
        store.add("SEARCHTEMPLATE", template.getName(), 2403, template);
    }
}
