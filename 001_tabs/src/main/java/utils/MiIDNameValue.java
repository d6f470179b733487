/*
 * Pairs an int ID with a name; toString yields the name, so Swing lists and combo boxes display
 * it.
 */
package utils;

class MiIDNameValue {

    private int ID;
    private String Name;
    public MiIDNameValue(int id, String name){
	ID = id;
	Name = name;
    }

    public String toString(){
	return Name;
    }

    public int getID(){
	return ID;
    }

    public String getName(){
	return Name;
    }
}
