// Stand-in for the content-server SDK, written from the calls that 002_server makes; not the SDK.
package com.ibm.mm.sdk.common;

/** What the SDK's list calls return. */
public interface dkCollection
{
    void addElement(Object o);

    dkIterator createIterator();
}
