// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Vector;

/** A collection kept in the order its elements were added. */
public class DKSequentialCollection implements dkCollection, Serializable
{
    private final Vector elements = new Vector();

    public void addElement(Object o)
    {
        elements.addElement(o);
    }

    public dkIterator createIterator()
    {
        return new dkIterator() {
            private int next = 0;

            public boolean more()
            {
                return next < elements.size();
            }

            public Object next()
            {
                return elements.elementAt(next++);
            }
        };
    }
}
