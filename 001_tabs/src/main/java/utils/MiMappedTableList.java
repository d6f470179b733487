/*
 * Builds mapping rows from two parallel server arrays, pairing o[i] with r[i], so r must be at
 * least as long as o. Column titles come from MiMappedTableItem's static names.
 */
package utils;

public class MiMappedTableList extends MiBaseTableList {

    public MiMappedTableList(){
	super();
    }

    public void setValues( MiServerTableItem[] o, MiServerTableItem[] r){

	int n = o.length;
	for( int i = 0; i < n; i++ ){
	    MiMappedTableItem item = 
		new MiMappedTableItem( o[i], r[i] );

	    add( item );
	}

    }

    public String getColumnName(int column){
	return MiMappedTableItem.getColumnName(column);
    }

}
