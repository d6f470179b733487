// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.internal;

import java.util.Vector;

/** Splits a string at a separator; string(i) counts from 1 and keeps empty pieces. */
public class PParseSeparatedString
{
    private final Vector strings = new Vector();

    public PParseSeparatedString(String s, char separator)
    {
        int start = 0;
        for (int i = s.indexOf(separator); i >= 0; i = s.indexOf(separator, start))
        {
            strings.addElement(s.substring(start, i));
            start = i + 1;
        }
        if (start < s.length())
            strings.addElement(s.substring(start));
    }

    public int numberOfStrings()
    {
        return strings.size();
    }

    public String string(int i)
    {
        return (String) strings.elementAt(i - 1);
    }
}
