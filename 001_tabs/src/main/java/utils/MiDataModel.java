/*
 * Supplies a five-column Swing table model over a MiComponentArray, laying rows out as an
 * index-class header, one row per index class, an auxiliary header, a block of further rows and a
 * totals row. It also supplies a renderer that formats those rows. SetUpModel must be called after
 * construction with a list to size the rows and notify listeners; until then the table has no
 * rows. The renderer reads the model's row counts directly to find the header and totals rows, and
 * turns status codes and second counts into text.
 */
package utils;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

//===============================================
// Class defining the data model for the tables
//===============================================
public class MiDataModel extends AbstractTableModel
{
	/**
	 * Total row count, fixed by SetUpModel and read directly by the renderer; it stays 0 until
	 * SetUpModel runs.
	 */
	protected int NumRows = 0;
	private int NumCategories = 0;
	private int NumIndexClasses = 0;
	private int NumAuxillary = 0;
	private MiComponentArray theList;

	/**
	 * Leaves theList unset, so only the list constructor gives SetUpModel and the column lookups a
	 * list to read from.
	 */
	public MiDataModel()
	{
		super();
	}

	// Constructor
	public MiDataModel(MiComponentArray list)
	{
		theList = list;
	}

	public Class getColumnClass(int column)
	{
		return theList.getColumnClass(column);
	}

	public String getColumnName(int column)
	{
		return theList.getColumnName(column);
	}

	/**
	 * Fixed at 5 to match the renderer, which formats columns 0 to 4.
	 */
	public synchronized int getColumnCount()
	{
		return 5;
	}

	public synchronized int getRowCount()
	{
		return NumRows;
	}

	/**
	 * Example: 2 index classes give 2 + 5 + 3 = 10 rows, announced to listeners as inserted rows 0
	 * to 9.
	 */
	public void SetUpModel()
	{
		NumIndexClasses = theList.getIndexClassCount();
		NumAuxillary = 5;
		NumCategories = 3;
		NumRows = NumIndexClasses + NumAuxillary + NumCategories;
		fireTableRowsInserted(0,(NumRows-1));
	}

	/**
	 * Row layout, traced for 2 index classes (10 rows): row 0 is the caption, rows 1-2 come from
	 * getIndexValue, row 3 is the auxiliary caption, rows 4-8 map to getValue indexes 1-5, and row
	 * 9 is totals. Any exception is logged and the cell shows an empty string.
	 */
	public synchronized Object getValueAt(int row, int column)
	{
	    try
	    {
			if(row == 0)
			{
				if(column == 0)
					return "Index Classes";
				else
					return null;
			}
			else if(row<=NumIndexClasses)
				return theList.getIndexValue(row,column);
			else if(row==(NumIndexClasses+1))
			{
				if(column==0)
					return MiResourceManager.getString("MI_MIGDATATAB_AUX");
				else
					return null;
			}
			else if(row != (NumRows-1))
				{
					return theList.getValue(row-1-NumIndexClasses,column);
				}
			else if(row == (NumRows-1))
			{
				// Totals row
				if((column==1)||(column==0))
					return null;
				else if(column==2)
					return theList.getTotalSizeWithScale();
				else if(column==3)
					return theList.getTotalComputedTime();
				else if(column==4)
					return theList.getTotalActualTime();
			}
		} // try
		 catch(Exception e)
		{
			System.err.println("Invalid table position");
			e.printStackTrace();
		}
		// Reached after an exception or for a totals column outside 0-4.
		return "";
	}

	public synchronized void clear() {};

    public TableCellRenderer getRenderer()
    {
        return new myCellRender(this);
    }


	//===============================================
	// Class defining the cell renderer for the tables
	//===============================================
	static class myCellRender extends JLabel implements TableCellRenderer
	{
		// attributes
		private final MiDataModel dataModel;

		// Constructor
		myCellRender(MiDataModel data)
		{
			dataModel = data;
		}

		public Component getTableCellRendererComponent(
			JTable table,
			Object obj,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column)
		{
			JLabel theLabel = new JLabel("");
			theLabel.setHorizontalAlignment(JLabel.RIGHT);

			// The totals row gets a 2-pixel top rule in the table grid colour, applied before the
			// null check so empty totals cells keep it.
			if (row == dataModel.NumRows -1 )
			{
			   theLabel.setBorder(BorderFactory.createMatteBorder(2,0,0,0,UIManager.getColor("Table.gridColor")));
			}

			if (obj == null) return theLabel;
			if (column == 0)
			{
				// Only the two caption rows hold String values and are left aligned; other
				// first-column values are centred via toString.
				if( (row==0) ||(row==(1+dataModel.NumIndexClasses)) )
				{
					theLabel.setText((String)obj);
					theLabel.setHorizontalAlignment(JLabel.LEFT);
				}
				else
				{
					theLabel.setText(obj.toString());
					theLabel.setHorizontalAlignment(JLabel.CENTER);
				}
			}
			else if (column == 1)
			{
				// Status codes are compared by unboxing against the MiStatus ints; only
				// in-progress renders bold, and unknown codes render blank.
				Integer flag = (Integer)obj;
				theLabel.setFont(new Font(theLabel.getFont().getName(),Font.PLAIN,theLabel.getFont().getSize()));
				theLabel.setHorizontalAlignment(JLabel.CENTER);
				if (flag == MiStatus.COMPLETE.toInt())
				{
					theLabel.setText(MiResourceManager.getString("MI_MIGDATATAB_STATUS_OK"));
				}
				else if (flag == MiStatus.INPROGRESS.toInt())
				{
					// Set bold
					theLabel.setFont(new Font(theLabel.getFont().getName(),Font.BOLD,theLabel.getFont().getSize()));
						theLabel.setText(
						MiResourceManager.getString("MI_MIGDATATAB_STATUS_INPRG"));
				}
				else if (flag == MiStatus.VOID.toInt())
				{
						theLabel.setText(MiResourceManager.getString("MI_MIGDATATAB_STATUS_NOTYET"));
				}
				else if (flag == MiStatus.ERROR.toInt())
				{
					theLabel.setText(MiResourceManager.getString("MI_ERROR"));
				}
				else
				{
					theLabel.setText("");
				}
			}
			else if (column == 2)
			{
				theLabel.setText((String)obj);
			}
			else if ((column == 3 )||(column==4))
			{
					// Example: 90061 seconds gives 1 s and 1501 min, then 25 h and 1 min, then 1
					// day and 1 h, shown as 01:01:01:01; 3725 seconds shows as 01:02:05.
					long timesec = 0;

					timesec = ((Long)obj).longValue();

					// seconds, minutes, hours, days
					int  temp[] = {0,0,0,0};

					temp[0] = (int)timesec%60;
					temp[1] = (int)timesec/60;
					if(temp[1]>=60)
					{
						temp[2]= temp[1]/60;
						temp[1] = temp[1]%60;
					}
					if(temp[2]>=24)
					{
						temp[3] = temp[2]/24;
						temp[2] = temp[2]%24;
					}

					String date[] = {"","","",""};

					for(int i=0;i<4;i++)
					{
						if(temp[i]< 10 )
							date[i] = new StringBuffer("0").append(temp[i]).toString();
						else
							date[i] = new StringBuffer("").append(temp[i]).toString();
					}
					String myDate = null;

					// The days field appears only from 86400 seconds (one day); below that the
					// hours stay under 24.
					if(timesec>=86400L)
					{
					  myDate = (new StringBuffer(date[3])
						    .append(":").append(date[2])
						    .append(":").append(date[1])
						    .append(":").append(date[0])).toString();
					}
					else
					{
					   myDate = (new StringBuffer(date[2])
						    .append(":").append(date[1])
						    .append(":").append(date[0])).toString();
					}
					theLabel.setText(myDate);
					return theLabel;
			}
			return theLabel;
		}
	};

}
