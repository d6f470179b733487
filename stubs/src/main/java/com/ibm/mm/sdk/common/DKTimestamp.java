// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

import java.io.Serializable;

/** A point in time as its fields: year, month, day, hour, minute, second and nanoseconds. */
public class DKTimestamp implements Serializable
{
    private final int[] fields;

    public DKTimestamp(int year, int month, int day, int hour, int minute, int second, int nanos)
    {
        fields = new int[] {year, month, day, hour, minute, second, nanos};
    }
}
