/*
 * Status value attached to a wizard tab. Five shared constants are ordered VOID, INPROGRESS,
 * ERROR, CANCELED, COMPLETE by their ints 0 to 4. Instances copy a constant's value rather than
 * referencing it, and setStatus tells the owning tab to recompute its complete state.
 */
package utils;

import tabs.MiWizardTab;

public class MiStatus implements Comparable {

    private MiWizardTab wz = null;

    private int StatusValue; // Index value has to reflect compared status

    /**
     * Used only by the five constants, which have no tab.
     */
    private MiStatus( int value ){
	StatusValue = value;
    }
    public MiStatus( MiWizardTab w ){
	wz  = w;
	StatusValue = VOID.toInt();
    }

    public MiStatus( MiWizardTab w, MiStatus s ){
	wz  = w;
	StatusValue = s.toInt();
    }


    public final int toInt(){
	return StatusValue;
    }

    public void setStatus(MiStatus s){
	StatusValue = s.toInt();
	if ( wz == null ){
	    System.err.println("Error updating status");
	}else{
	    wz.updateCompleteState();
	}
    }

    /**
     * Orders by the int difference; for example, COMPLETE compared with ERROR gives 4 - 2 = 2.
     */
    public int compareTo(Object o){
	return this.StatusValue - ((MiStatus)o).StatusValue;
    }

    static public final MiStatus VOID       = new MiStatus(0);
    static public final MiStatus INPROGRESS = new MiStatus(1);
    static public final MiStatus ERROR      = new MiStatus(2);
    static public final MiStatus CANCELED   = new MiStatus(3);
    static public final MiStatus COMPLETE   = new MiStatus(4);

    public String toString(){
	String s = "MiStatus: value - " + StatusValue;
	return s;
    }

}
