/*
 * Holds (ID, name) pairs as MiIDNameValue elements in a raw ArrayList. It is filled in bulk from
 * parallel arrays and read back by position.
 */
package utils;

import java.util.ArrayList;

public class MiIDNameArray extends ArrayList {
    public MiIDNameArray(){
	super();
    }

    /**
     * name must be at least as long as ID; the pairs are appended after any entries already
     * present.
     */
    public void setValues( int[] ID, String[] name ){
	int n = ID.length;
	for( int i = 0; i < n; i++){
	    MiIDNameValue idname = new MiIDNameValue(ID[i],name[i]);
	    add( idname );
	}
    }

    public int getID(int i) {
	MiIDNameValue idname = (MiIDNameValue)this.get(i);
	return idname.getID();
    }

    public String getName(int i) {
	MiIDNameValue idname = (MiIDNameValue)this.get(i);
	return idname.getName();
    }
}
