// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.internal;

/** The federated admin's internals; 002_server only declares fields of this type. */
public class PDSAdminFed
{
}
