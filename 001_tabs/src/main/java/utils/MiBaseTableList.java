package utils;

import java.util.ArrayList;

/**
 * This abstract class defines the structure of table
 */
public abstract class MiBaseTableList extends ArrayList 
{

  public MiBaseTableList() {}

  /**
   * Every element must be a MiBaseTableItem, or the cast throws ClassCastException.
   */
  public Object get(int row, int col) { 
    MiBaseTableItem bti = (MiBaseTableItem)get(row); 
    return bti.getColumn(col); 
  }

  abstract public String getColumnName( int column );

}
