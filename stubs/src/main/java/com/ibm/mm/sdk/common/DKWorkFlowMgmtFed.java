// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/**
 * The workflow actions, action lists and diagrams, kept in the new database. Adding one also
 * writes its name into ICMSTNLSKEYWORDS: keyword class 24 for actions, 25 for action lists and
 * 21 for diagrams.
 */
public class DKWorkFlowMgmtFed
{
    private final DKStubStore store;

    public DKWorkFlowMgmtFed(DKStubStore store)
    {
        this.store = store;
    }

    public String[] listWorkFlowActionNames() throws DKException
    {
        return store.names("ACTION");
    }

    public String[] listWorkFlowActionListNames() throws DKException
    {
        return store.names("ACTIONLIST");
    }

    public String[] listWorkFlowDiagramNames() throws DKException
    {
        return store.names("DIAGRAM");
    }

    public dkCollection listWorkFlowDiagrams() throws DKException
    {
        return store.list("DIAGRAM");
    }

    public void add(DKWorkFlowActionFed action) throws DKException
    {
        store.addKeyword(24, store.add("ACTION", action.getName(), 2403, action), action.getName());
    }

    public void add(DKWorkFlowActionListFed list) throws DKException
    {
        store.addKeyword(25, store.add("ACTIONLIST", list.getName(), 2403, list), list.getName());
    }

    public void add(DKWorkFlowDiagramFed diagram) throws DKException
    {
        store.addKeyword(21, store.add("DIAGRAM", diagram.getName(), 2403, diagram), diagram.getName());
    }
}
