/*
 * Table row for one server, holding its ID, display name and host name. Column 0 shows the name,
 * column 1 the host, and any other column an empty string; toString gives the name.
 */
package utils;

public class MiServerTableItem extends MiBaseTableItem {

    private int ServerID;
    private String ServerName;
    private String HostName;

    static private String[] ColumnNames =  {	MiResourceManager.getString("MI_MAPOSTORMTAB_NAME"),
						MiResourceManager.getString("MI_MAPOSTORMTAB_HOSTNAME") };

    /**
     * Orders by host name ignoring case, by upper-casing both names. The result is negative, zero
     * or positive, as with String.compareTo.
     */
    static public int CompareHosts(MiServerTableItem s1, MiServerTableItem s2){
	return s1.HostName.toUpperCase().compareTo(s2.HostName.toUpperCase());
    }

    public MiServerTableItem(int id, String name, String host ){
	ServerID         = id;
	ServerName      = name;
	HostName        = host;
    }
    
    public Object getColumn(int column){
	switch(column){

	case 0:
	    return ServerName;
	    
	case 1:
	    return HostName;

	default:
	    return "";
	    
	}
    }

    public int getID(){
	return ServerID;
    }
    public String toString(){
	return ServerName;
    }

    static public String getColumnName(int column){
	return ColumnNames[column];
    }

    
    /**
     * Strips leading and trailing whitespace from the name and host in place.
     */
    public void trim(){
	ServerName = ServerName.trim();
	HostName = HostName.trim();
    }
    
}
