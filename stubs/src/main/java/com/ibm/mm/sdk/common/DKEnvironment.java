// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** The SDK's environment: the subsystem the programs say they run in. */
public class DKEnvironment
{
    private static int subSystem;

    public static void setSubSystem(int s)
    {
        subSystem = s;
    }
}
