/*
 * Table row that pairs one object-server item with one resource-manager item. Column 0 returns the
 * first, column 1 the second, and any other column an empty string.
 */
package utils;

public class MiMappedTableItem extends MiBaseTableItem {

    private MiServerTableItem ObjServer;
    private MiServerTableItem ResManager;

    /**
     * Header text is looked up once, when the class initializes, so later bundle or locale changes
     * do not reach it.
     */
    static private String[] ColumnNames =  {	MiResourceManager.getString("MI_MAPOSTORMTAB_OS_TITLE"),
						MiResourceManager.getString("MI_MAPOSTORMTAB_RM_TITLE")};


    public MiMappedTableItem(MiServerTableItem o, MiServerTableItem r ){
	ObjServer      = o;
	ResManager     = r;
    }
    
    public Object getColumn(int column){
	switch(column){

	case 0:
	    return ObjServer;
	    
	case 1:
	    return ResManager;

	default:
	    return "";
	    
	}
    }

    public String toString(){
	return "";
    }
    
    static public String getColumnName(int column){
	return ColumnNames[column];
    }
}
