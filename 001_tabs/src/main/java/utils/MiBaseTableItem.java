package utils;

/**
 * This abstract class defines the base table item
 */
public abstract class MiBaseTableItem 
{
  public MiBaseTableItem() {}

  /**
   * Returns the value of column col for this row. MiBaseTableList.get(row, col) relies on it.
   */
  abstract public Object getColumn(int col);
  abstract public String toString();
}
