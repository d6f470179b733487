/*
 * Holds one table row's name, size, scale, estimated and actual times and status, and keeps static
 * totals shared by every instance. The size-taking constructor adds its computed time and size to
 * those totals, setActualTime adds each actual time, and reset zeroes them, so totals keep growing
 * until reset is called. calculateTotalSize keeps the total size in the largest scale seen so far,
 * with a factor of 1000 between neighbouring scales.
 */
package utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * This class stores all the data for a given item. 
 * It is internal to this package.
 */
class MiComponent {

	private String name;
	private int id = -1;
	private float size = 0;
	private int scale = 0;
	private long ComputedTime = 0;
	private long ActualTime = 0;
	private int status = -1;

	private static int MaxScale = 0;
	private static float TotalSize = 0;
	private static long TotalComputedTime = 0;
	private static long TotalActualTime = 0;

	private final int BYTESCALE = 1000;

		public static int getMaxScale()
		{
			return MaxScale;
		}
		public static long getTotalActualTime() 
		{ 
			return TotalActualTime; 
		}

    public static long getTotalComputedTime() 
		{ 
			return TotalComputedTime; 
		}

		public static float getTotalSize()
		{
			return TotalSize;
		}

		public static String getConvertedTotalSize()
		{
			return convertSize( TotalSize );
		}
		private static String convertSize(float newSize)
		{
				DecimalFormat mifmt = (DecimalFormat)NumberFormat.getNumberInstance( MiUIUtilities.getLocale() );
				mifmt.applyPattern("###.###");
				return mifmt.format(newSize);
		}
	// Default constructor
	public MiComponent() 
	{ 
		// Unlike the other constructor, this one leaves every total untouched.
		status = MiStatus.VOID.toInt(); 
	}
	// Actual Constructor
	public MiComponent( float theSize, int theScale, int theID, long theComputedTime ) {
		size = theSize;
		scale = theScale;
		id = theID;
		ComputedTime = theComputedTime;
		status = -1;
		// Calculate totals
		TotalComputedTime += ComputedTime;
		calculateTotalSize(); 
	}
	// Get Methods
	// If you add another item, be sure to modify getValue()
	public float getSize() { return size; }
	public int getStatus() { return status; }
	public long getComputedTime() { return ComputedTime; } 
	public long getActualTime() { return ActualTime; } 
	public int getID() { return id; }
	public String getName() { return name; }
	public int getScale() { return scale; }

	// Returns the value shown in the given table column
	protected Object getValue( int col ) 
	{
		switch ( col ) {
			case 0: 
				return(name);
			case 1: 
				return( new Integer( status ) );
			case 2:
				// scale indexes the four-entry ScaleName, so a scale outside 0 to 3 throws
				// ArrayIndexOutOfBoundsException here.
				return( convertSize( size ) + " " + ScaleName[scale] );
			case 3: 
				return( new Long( ComputedTime ) );
			case 4: 
				return( new Long( ActualTime ) );
			default: 
				return( "Error" );
		}
	}
	public void setStatus( int stat ) { status = stat; }
	/**
	 * Each call adds to the total, even a second call for the same item, so the total counts every
	 * value passed, including the 0 that reset in MiComponentArray sets.
	 */
	public void setActualTime( long actualtime ) { ActualTime = actualtime; TotalActualTime += ActualTime; }
	public void setName( String newname ) { name = newname; }	

	public static String [] ScaleName = { MiUIUtilities.getUIString( "MI_BYTES" ), MiUIUtilities.getUIString( "MI_KILOBYTES" ), MiUIUtilities.getUIString( "MI_MEGABYTES" ), MiUIUtilities.getUIString( "MI_GIGABYTES") };

	// This resets static members
	public static void reset()
	{
		MaxScale = 0;
		TotalSize = 0f;
		TotalComputedTime = 0;
		TotalActualTime = 0;
	}

	// Adds this item's size to the running total, keeping the total
	// expressed in the largest scale seen so far.
	private void calculateTotalSize()
	{
		// An out-of-range scale only prints a message; the calculation below still runs with it.
		if ( scale < 0 )
		{
			System.out.println("Scale cannot be less than zero when computing size.\nGiven scale:  "+scale+"\n"+"Please contact Example Vendor for assistance");
		}
		else if ( scale >= ScaleName.length )
		{
				System.out.println("Scale cannot be greater than "+(ScaleName.length-1)+" when computing size.\n"+"Given scale:  "+scale+"\n"+"Please contact Example Vendor for assistance");
		}
		// Worked example: with 500 at MaxScale 1, adding 2000 at scale 0 adds 2000/1000 = 2,
		// giving 502; then adding 3 at scale 2 divides 502 by 1000 to 0.502 and adds 3, giving
		// 3.502 at MaxScale 2.
		if (scale == MaxScale)
		{
			TotalSize += size;
		}
		else if (scale < MaxScale)
			{
				TotalSize += size / (float) Math.pow(BYTESCALE, MaxScale-scale);
			}
			else
			{
				TotalSize /= (float) Math.pow(BYTESCALE, scale-MaxScale);
				TotalSize += size;
				MaxScale = scale;
			}

		// Promotes at most one step per call, so 1500 at scale 1 becomes 1.5 at scale 2; at the
		// top scale the total may stay above 1000.
		if (TotalSize > BYTESCALE && MaxScale < ScaleName.length - 1)
		{
			MaxScale++;
			TotalSize /= BYTESCALE;
		}
	}
}
