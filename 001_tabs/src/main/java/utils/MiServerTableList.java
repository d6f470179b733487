package utils;

public class MiServerTableList extends MiBaseTableList {

    public MiServerTableList(){
	super();
    }

    /**
     * host fills the host-name column; name and host must be at least as long as ID.
     */
    public void setValues( int[] ID, String[] name, String[] host){
	int n = ID.length;
	for( int i = 0; i < n; i++ ){
	    MiServerTableItem item = new MiServerTableItem(ID[i], name[i],host[i]);
	    add( item );
	}
    }

    public String getColumnName(int column){
	return MiServerTableItem.getColumnName(column);
    }

    public void trim(){
	for( int i = 0; i < size(); i++ ){
	    MiServerTableItem ot = (MiServerTableItem)get(i);
	    ot.trim();
	}
    }
}
