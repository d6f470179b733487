/*
 * Swing table model with two columns over a MiBaseTableList. numRows is a cached row count that
 * only these methods change, and each one fires the matching table event. Rows should therefore be
 * added or removed through the model rather than on the list directly, or views fall out of step.
 */
package utils;

import javax.swing.table.AbstractTableModel;

public class MiMappingModel extends AbstractTableModel {


    protected int numRows = 0;
    private MiBaseTableList theList;

    
    public MiMappingModel() {
    }

    public MiMappingModel(MiBaseTableList list){
	super();
	theList = list;
	numRows = theList.size();
    }


    public String getColumnName(int column){
        return theList.getColumnName(column);
    }


    public synchronized int getColumnCount() {
        return 2;
    }
    

    public synchronized int getRowCount() {
        return numRows;
    }
    

    /**
     * Any exception from the list lookup is printed, and the cell shows an empty string.
     */
    public synchronized Object getValueAt(int row, int column) {
        try{
	    return theList.get(row, column);
        }catch( Exception e ){
            e.printStackTrace();
	    return "";
        }
    }


    /**
     * Only handles the first fill of an empty model. If the list went from 0 to 3 items, numRows
     * becomes 3 and rows 0 to 2 are announced. Growth while numRows is already non-zero is
     * ignored.
     */
    public void updateIndexes(){


	if( numRows != theList.size() && 
	    numRows == 0 ){

	    numRows  = theList.size();
	    fireTableRowsInserted(0, numRows - 1);
	}

    }

    public void deleteIndexes(){
	theList.clear();		
        // Fired before numRows is reset, so the event still spans the old rows; none is fired
        // when there were none.
        if (numRows > 0)
            fireTableRowsDeleted(0, numRows - 1);
	numRows = 0;
    }

    public synchronized void updateIndex(MiBaseTableItem item){
	theList.add( item );
	numRows++;
        fireTableRowsInserted(numRows-1, numRows-1);
    }
    
    public synchronized MiBaseTableItem deleteIndex(int row){
	MiBaseTableItem item = (MiBaseTableItem) theList.remove(row);
	numRows--;
        fireTableRowsDeleted(row, row);
	return item;
    }

    public synchronized void clear(){
    }    


    public MiBaseTableItem getValue(int row){
	return (MiBaseTableItem) theList.get(row);
    }

    public MiBaseTableList getList(){
	return theList;
    }
}
