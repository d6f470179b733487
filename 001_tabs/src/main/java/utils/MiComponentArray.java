package utils;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * This class stores the list of Index Classes and Component Classes.
 */
public class MiComponentArray {

	// The model of the JTable that renders this data
	MiDataModel dataModel;

	// These are internal to estimate size and then migrate data
	private MiComponent[] Components;
	/**
	 * Index class ID k is stored at position k-1, in the order add was called.
	 */
	private ArrayList IndexClasses;
	// These are the regular (Non-internal) builtin components
	private final int NUMCOMPONENTS = 6;
	private final int INDEXCLASS = 0;
	private final int PARTS = 1;
	private final int LINKS = 2;
	private final int CHECKOUT = 3;
	private final int WIPITEMS = 4;
	private final int WIPSUSPITEMS = 5;
				private final static String[] Title = { MiResourceManager.getString("MI_MIGDATATAB_ITEM_TYPES"), MiResourceManager.getString("MI_MIGDATATAB_STATUS"), MiResourceManager.getString("MI_MIGDATATAB_SPACE"),
					MiResourceManager.getString("MI_MIGDATATAB_ESTTIME"),MiResourceManager.getString("MI_MIGDATATAB_ACTUALTIME"), };

	private static final String [] PARTNAMES = { "Index Classes", "Parts", "Links", "Checked out items", "Work in progress items", "Suspended work in progress" };

	// Methods
	
	public void setModel( MiDataModel model ) { dataModel = model; }
	/**
	 * With 8 index classes, index class k is row k, module m is row 9+m (rows 10 to 14), and the
	 * totals row is 15.
	 */
	private int getTotalsRow() { return NUMCOMPONENTS + IndexClasses.size() + 1; }

	public MiComponentArray(  )
	{
		// Slot 0 is never filled by add, because module 0 goes to IndexClasses. Loops over
		// Components therefore start at 1.
		Components = new MiComponent[NUMCOMPONENTS];
		IndexClasses = new ArrayList();
	}
	public void add( float size, int scale, int anInDataModuleID, int anIndexClassID, long theComputedTime  )
	{
		if (anInDataModuleID == INDEXCLASS)
		{
			IndexClasses.add( new MiComponent( size, scale, anIndexClassID, theComputedTime  ) );
		}
		else
		{
			// Module IDs must be 1 to 5. Adding a module again replaces its slot, but the old size
			// and time stay counted in the class-wide totals.
			Components[anInDataModuleID] = new MiComponent( size, scale, anInDataModuleID, theComputedTime  );
		}
	}	
	// This will update the actual time to complete a given component
	public synchronized void updateComplete( final int anInDataModuleID, 
				final int anIndexClassID, long theActualTime, int theStatus )
	{
		MiComponent theComp = getMiComponent( anInDataModuleID, anIndexClassID );
		theComp.setActualTime(theActualTime);
		theComp.setStatus( theStatus );
		// Update the model
		SwingUtilities.invokeLater( new Runnable() {
			public void run() { 
				int anIndex = getRow( anInDataModuleID, anIndexClassID );
				dataModel.fireTableRowsUpdated( anIndex, anIndex );
				dataModel.fireTableCellUpdated( getTotalsRow(), 4 );
			}
		} );
	}
	// Sets the names and check status of all the items
	public void check( int [] checkArray, String [] indexNames )
	{
		MiComponent compToUse;
		for (int index = 0; index < checkArray.length; index++)
		{
			if (index < IndexClasses.size())
			{
				compToUse = (MiComponent)IndexClasses.get(index);
				compToUse.setName( indexNames[index] );
			}
			else
			{
				int thisIndex = index - IndexClasses.size() + 1;
				compToUse = Components[thisIndex];
				compToUse.setName( PARTNAMES[thisIndex] );
			}
			compToUse.setStatus( checkArray[index] );
		}
		SwingUtilities.invokeLater( new Runnable() {
			public void run() { 
				dataModel.fireTableDataChanged(); 
			}
		} );

	}
	// This will reset all internal data
	public void reset( )
	{
		// Per-row statuses and times become 0. setActualTime(0) adds nothing, so the class-wide
		// actual-time total keeps its earlier sum.
		for(int index = 0; index < IndexClasses.size(); index++ )  
		{ 
			MiComponent ic = (MiComponent)IndexClasses.get(index);
			ic.setStatus(0);
			ic.setActualTime(0);
		}
		for(int index = 1; index < NUMCOMPONENTS; index++ ) 
		{ 
			MiComponent c = Components[index];
			c.setStatus(0);
			c.setActualTime(0);
		}
		SwingUtilities.invokeLater( new Runnable() {
			public void run() { 
				dataModel.fireTableDataChanged(); 
			}
		} );
	}
	// Converts an index class or data module id to a regular row index
	private int getRow( int anInDataModuleID, int anIndexClassID )
	{
		int index = 0;
		if (anInDataModuleID == INDEXCLASS)
		{
			index = anIndexClassID;
		}
		else
		{
			index = IndexClasses.size() + 1 + anInDataModuleID;
		}
		return index;

	}
	// Return the number of Index Classes
	public int getIndexClassCount() { return IndexClasses.size(); }
	// Get column header names - used for JTable 
	public String getColumnName( int col ) { return Title[col]; } 
	// Get the value of an Index Class row 
	public Object getIndexValue( int IndexClassID, int col ) { 
		// IndexClassID is 1-based, as in getMiComponent.
		return ( ( MiComponent)( IndexClasses.get( IndexClassID - 1 ) ) ).getValue( col ); 
	} 
	// Get the value of a Component/DataModule Row 
	public Object getValue( int ModuleID, int col ) { 
		return Components[ModuleID].getValue(col);
	}
	public Class getColumnClass( int col ) { 
	    switch (col) {
	    	// Columns outside 0 to 4 return null.
	    	case 0: return String.class;
	    	case 1: return Integer.class;
	    	case 2: return String.class;
	    	case 3: return Long.class;
	    	case 4: return Long.class;
	    }
	return null;
    }


	// These methods are to keep in sync w/ MiComponent
	public String getTotalSizeWithScale() { return( getTotalSize() + " " + getScale() ); }
	// Get the total units of data
	public String getTotalSize() { return( MiComponent.getConvertedTotalSize() ); }
	// Get the ending scale (bytes, kb, etc)
	public String getScale() { return ( MiComponent.ScaleName[MiComponent.getMaxScale()] ); }
	// Get the estimated and actual times
	public Long getTotalActualTime() { return ( new Long( MiComponent.getTotalActualTime() ) ); }
	public Long getTotalComputedTime() { return( new Long( MiComponent.getTotalComputedTime() ) ); }
	// These are internal methods (better set via updateComplete) to 
	// modify internals (name, status, etc) of a given item
	private void setStatus( int ModuleID, int IndexClassID, int status ) { ( getMiComponent( ModuleID, IndexClassID ) ).setStatus( status ); }
	private void setActualTime( int ModuleID, int IndexClassID, long actualTime ) { ( getMiComponent( ModuleID, IndexClassID ) ).setActualTime( actualTime ); }
	private void setName( int ModuleID, int IndexClassID, String name ) { ( getMiComponent( ModuleID, IndexClassID ) ).setName( name ); }
	// This is an internal method that converts given items into the required MiComponent type
	private MiComponent getMiComponent( int ModuleID, int IndexClassID )
	{
		MiComponent comp = null;
		if ( ModuleID == INDEXCLASS )
		{
			comp = (MiComponent)IndexClasses.get(IndexClassID - 1);
		}
		else
		{
			comp = Components[ModuleID];
		}
		return comp;
	}

	// This will clear all information
	public void clear()
	{
		// Empties the index classes and resets the totals, but keeps the existing Components
		// entries.
		IndexClasses.clear();
		MiComponent.reset();
	}
	
}
