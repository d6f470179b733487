// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.server;

/** The workflow service that a federated datastore connects to. */
public class DKWorkFlowServiceFed
{
}
