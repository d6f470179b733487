/*
 * Declares the native entry points of the icmndfsy library. Beside most of them sits a Java method
 * of the same name plus "Stub" that pauses with Thread.sleep, fills the caller's list objects with
 * fixed data and reports back through the shared MiDefControl. Each such method writes ErrorCode,
 * calls setErrorString so the message matches, and returns "OK" or a failure string. Failures are
 * triggered by particular values of CM8SchemaID, CM8DBName or the admin IDs. ComputeSizeStub
 * passes each estimated row to the cached MiWizardDialog through SizeComputed, so it needs an
 * instance built with a wizard.
 */
package elteNix;

import tabs.MiWizardMigrateSysDefTab;

import utils.MiComponentArray;
import utils.MiIDNameArray;
import utils.MiServerTableList;

/**
 * This class contains the list of native methods.
 * Creates the C functions as native methods using the JVM.
 */
public class NativeFunctionList
{
	/**
	 * Static, so the count is shared by every instance and carries across calls;
	 * getObjServerListNativeStub reads it to choose its result and increments it once per call.
	 */
	static int objservermethodcalledcount=0;

	// Native Function Names
	// Verification functions
	public native String VerifyCM7Auth( MiDefControl defcntl );
	public native String InitializeBackend( MiDefControl defcntl );
	/**
	 * Clears ErrorCode first; ErrorString becomes "OK" only if the four-second sleep is not
	 * interrupted, and any admin ID other than the one fixed value then sets code 22001 and
	 * returns "NOT OK".
	 */
	public String VerifyCM7AuthStub( MiDefControl defcntl ) {
		defcntl.ErrorCode = 0;
		try {
				Thread.sleep( 4000 );
				defcntl.ErrorString = "OK";
		} 
		catch( Exception e ) { e.printStackTrace(); }
		catch( Error e ) { e.printStackTrace(); } 

		if ( !defcntl.CM7AdminID.equals( "icmadmin" ) ) {
			defcntl.ErrorCode = 22001;
			defcntl.setErrorString();
			return "NOT OK";
		}
		return "OK";
	}

	public native String VerifyCM8Auth( MiDefControl defcntl );
	/**
	 * The "error" admin ID takes the error code from CM8DBName, so a CM8DBName of "123" yields
	 * ErrorCode 123 and "NOT OK"; a non-numeric name throws NumberFormatException and falls back
	 * to 22004, while any other exception returns "NOT OK" without touching ErrorCode.
	 */
	public String VerifyCM8AuthStub( MiDefControl defcntl ) {
		String retval;
		try {
				// Just for the sake of the demo, sleep for a bit here
				Thread.sleep( 2000 );
				if ( defcntl.CM8AdminID.equals( "icmadmin" ) ) {
					retval = "OK";
				}
				else if ( defcntl.CM8AdminID.equals( "error" ) ) {
					// Cheesy hack to force a specific error code.
					// Used for debugging
					defcntl.ErrorCode = Integer.parseInt( defcntl.CM8DBName );
					defcntl.setErrorString();
					retval = "NOT OK";
				}
				else {
					defcntl.ErrorCode = 22004;
					defcntl.setErrorString();
					retval = "NOT OK";
				}
		} 
		catch ( NumberFormatException nfe ) {
			defcntl.ErrorCode = 22004;
			defcntl.setErrorString();
			retval = "NOT OK";
		}
		catch( Exception e ) { retval = "NOT OK"; }
		return retval;
	}


	public native String CheckExistingMigData( MiDefControl defcntl );

	public String CheckExistingMigDataStub( MiDefControl defcntl ) {
		try { Thread.sleep ( 4000 ); } catch( Exception e ) { e.printStackTrace(); }
		String retval = "OK";

		// The result depends on the ErrorCode left by the previous call: with schema "Panel3Error"
		// and a clear code it sets 22008 and returns "NOTOK", and a second call still sees 22008,
		// so it takes the next branch, sets 22010 and returns "OK"; every other case sets 22011
		// with "OK".
		if (defcntl.CM8SchemaID.equals("Panel3Error") && defcntl.ErrorCode == 0 ) {
			defcntl.ErrorCode = 22008;
			retval= "NOTOK";
		}
		else if ( defcntl.ErrorCode == 22008
				|| defcntl.CM8SchemaID.equals("Panel3ExistingData") ) {
			defcntl.ErrorCode = 22010;
		}
		else {
			defcntl.ErrorCode = 22011;
		}
		// Runs on every path, so the message always matches the code just written.
		defcntl.setErrorString();

		return retval;
	}

	public native String ResetMigData( MiDefControl defcntl );
	public String ResetMigDataStub( MiDefControl defcntl ) {
	    String retval = "OK";
		// Only "error3reset" fails; on success ErrorCode is left as the previous call set it.
		if( (defcntl.CM8DBName).compareTo( "error3reset" ) == 0 ) {
			defcntl.ErrorCode = 22033;
			defcntl.setErrorString();
		    retval = "NOTOK";
		}
		return retval;
	}

	// Size computing function 
	public native String ComputeSize(MiDefControl defcntl);
	/**
	 * Reports fixed estimates first for index classes 1 to 8 under module 0 and then for modules 1
	 * to 5 under index class 0, in the order size, scale, module, index class, computed time,
	 * pausing about a second between most reports so the wizard's rows arrive one by one.
	 */
	public String ComputeSizeStub( MiDefControl defcntl ) {
		try {
			Thread.sleep(1000);


			SizeComputed(   100, 0, 0, 1, 11195 );
			Thread.sleep(1000);


			SizeComputed(   100, 0, 0, 2, 4523 );

			SizeComputed(   100, 0, 0, 3, 3600 );
			Thread.sleep(1000);

			Thread.sleep(1000);

			Thread.sleep(1000);

			SizeComputed(    10, 0, 0, 4, 4525 );
			Thread.sleep(1000);

			SizeComputed(    20, 0, 0, 5, 3601);
			Thread.sleep(1000);

			SizeComputed(   1000, 0, 0, 6, 10000 );
			Thread.sleep(1000);

			SizeComputed(   1000, 0, 0, 7, 3601 );
			Thread.sleep(1000);
			SizeComputed(   1000, 0, 0, 8, 10000 );
			Thread.sleep(1000);

			Thread.sleep(1000);
			// The index class argument is 0 from here on, so these reports describe modules rather
			// than index classes.
			SizeComputed(   1000, 0, 1, 0, 20000 );
			Thread.sleep(1000);
			
			SizeComputed(   1000, 0, 2, 0, 4532 );
			Thread.sleep(1000);

			SizeComputed(   1000, 0, 3, 0, 8456 );
			Thread.sleep(1000);
			SizeComputed(   100 , 1, 4, 0, 845 );
			Thread.sleep(1000);
	
			SizeComputed(   100 , 3, 5, 0, 852 );
			Thread.sleep(500);
						
		} catch(Exception e) {
			// An interrupted sleep skips the remaining reports but still falls through to the
			// schema check below.
			System.err.println("ie");
		}
	    String retval = "OK";
		if( defcntl.CM8SchemaID.compareTo( "error4" ) == 0 ) {
			defcntl.ErrorCode = 22033;
			defcntl.setErrorString();
		    retval = "NOTOK";
		}

		return retval;
	}

	public void SizeComputed( float theSize, int SizeScale, int anInDataModuleID, int anIndexClassID, long theComputedTime ) {
		boolean isAdvanced;
		// A row counts as advanced when it belongs to a module above 0 or is index class 8; for
		// example (1000, 0, 0, 8, 10000) is advanced while (1000, 0, 0, 7, 3601) is not.
		if (anInDataModuleID > 0 || anIndexClassID == 8) {
			isAdvanced = true;
		} else {
			isAdvanced = false;
		}
		// wizard is null after the no-argument constructor, so this call needs an instance built
		// with the two-argument constructor.
		wizard.addComponentClass(theSize, SizeScale, anInDataModuleID, anIndexClassID, theComputedTime, isAdvanced);
	}
	
	// Access level functions
	public native String getPrivSetListNative(MiDefControl defcntl, MiIDNameArray accesslevellist );
	public String getPrivSetListNativeStub(MiDefControl control, MiIDNameArray accesslevellist ) {
		if (accesslevellist == null) {
			System.err.println( "The MiIDNameARray is null" );
		}
		try { Thread.sleep( 4000 ); } catch( Exception e ) { e.printStackTrace(); }
		// Ids and names pair up by position, giving four fixed access levels.
		int[] Ids = {10, 34, 56, 754};
		String [] Names = {"access level 1", "access level 2", "access level 3", "access level 4" };
		accesslevellist.setValues( Ids, Names );
	    String retval = "OK";
		if( (control.CM8SchemaID).compareTo( "error6" ) == 0 ) {
			control.ErrorCode = 22030;
			control.setErrorString();
		    retval = "NOTOK";
		}
		return retval;
	}

	// Call the native method to retrieve the list of languages
	public native String getLanguageListNative(MiDefControl defcntl, MiIDNameArray ISOList, MiIDNameArray languageList);
	public String getLanguageListNativeStub(MiDefControl control, MiIDNameArray ISOlist, MiIDNameArray languageList) {
		int [] Ids = {0,1,2,3,4,5};
		String [] Names = {"Spanish", "Russian", "Chinese", "English", "French", "German" };
		String [] Codes = {"ESP", "RUS", "CHT", "ENU", "FRA", "DEU" };
		try { Thread.sleep( 4000 ); } catch( Exception e ) {  }
		// Both lists get the same ids, so one position describes one language in both, e.g. id 3
		// is "English" in languageList and "ENU" in ISOlist.
		languageList.setValues( Ids, Names );
		ISOlist.setValues( Ids, Codes );
	    String retval = "OK";
		if( (control.CM8SchemaID).compareTo( "error5" ) == 0 ) {
			control.ErrorCode = 22033;
			control.setErrorString();
		    retval = "NOTOK";
		}
		return retval;
	}

	// Call the native methods to retrieve the list of object servers and resource managers
	public native String getObjServerListNative (MiDefControl defcntl, MiServerTableList serverList);
	public String getObjServerListNativeStub(MiDefControl control, MiServerTableList serverlist) {
		// The first call returns five servers, the fourth call (count 3) returns none, and every
		// other call returns three; ids, names and logins line up by position.
		if( objservermethodcalledcount == 0 ) {
			int [] jid = {0,1,2,3,4};
			String [] jname = {"Object Server 1", "Object Server 2", "Object Server 3", "Object Server 4", "Object Server 5" };
			String [] jlogin = {"ABC", "DEF", "GHI ", "XYZ", "123" };
			serverlist.setValues( jid, jname, jlogin );
		}
		else if( objservermethodcalledcount == 3 ) {
			int [] jid = {};
			String [] jname = {};
			String [] jlogin = {};
			serverlist.setValues( jid, jname, jlogin );
		}
		else {
			int [] jid = {0,1,2};
			String [] jname = {"Object Server 1", "Object Server 2", "Object Server 3" };
			String [] jlogin = {"ABC", "DEF", "GHI" };
			serverlist.setValues( jid, jname, jlogin );
		}
		// Incremented only after the list is filled, so the first call sees 0.
		objservermethodcalledcount++;
	    String retval = "OK";
		if( (control.CM8SchemaID).compareTo( "error7OS" ) == 0 ) {
			control.ErrorCode = 22024;
			control.setErrorString();
		    retval = "NOTOK";
		}
		return retval;
	}

	public native String getResMgrListNative(MiDefControl defcntl, MiServerTableList resmgrList);
	public String getResMgrListNativeStub(MiDefControl control, MiServerTableList resmgrList) {
		int [] jid = {0,1,2};
		String [] jname = {"Resource Manager 1", "Resource Manager 2", "Resource Manager 3" };
		String [] jlogin = {"ABC", "DEF", "GHI" };
		resmgrList.setValues( jid, jname, jlogin );
	    String retval = "OK";
		// Always returns the same three resource managers; only schema "error7RM" turns the result
		// into a failure.
		if( (control.CM8SchemaID).compareTo( "error7RM" ) == 0 ) {
			control.ErrorCode = 22033;
			control.setErrorString();
		    retval = "NOTOK";
		}
		return retval;
	}

	public native String setOStoRMMapping(MiDefControl defcntl, int[] indexArray, int[] mappingArray);

	// Call the native method to migrate system definitions
	public native String migrateSysDef (MiDefControl defcntl, MiWizardMigrateSysDefTab migrTab);
	public String migrateSysDefStub(MiDefControl control, MiWizardMigrateSysDefTab proList) {
		// Each entry is the item total for one of nine steps; for step 2 with total 2 it sends (2,
		// 0, 2) to announce the total, (2, 1, 0) twice at 100 ms intervals, then (2, 2, 0) to
		// close the step, and the loop bound of 9 must match the length of this array.
		int [] list = {9, 10, 2, 4, 5, 6, 20, 9, 14};
		int listindex = 0;

		// Just for the sake of the demo, sleep for a bit here
		// and update the proList area
		try {
			for (listindex = 0; listindex < 9; listindex++) {
				Thread.sleep(2000);

				// Set Total Number
				proList.SysDefMigrationUpdate(listindex, 0, list[listindex]);
				int counter = 0;
				for (; counter < list[listindex]; counter++) {
					Thread.sleep(100);
					proList.SysDefMigrationUpdate(listindex, 1, 0);
				}
				proList.SysDefMigrationUpdate(listindex, 2, 0);
			}
		} catch (Exception ex) {
		    // An interrupt stops the remaining steps, but the schema check below still runs.
		    System.err.println(ex);
		    ex.printStackTrace();
		}

	    String retval = "OK";
		if( (control.CM8SchemaID).compareTo( "error8" ) == 0 ) {
			control.ErrorCode = 22018;
			control.setErrorString();
		    retval = "NOTOK";
		}
		return retval;
	}

	// Call the native method to prepare user data to be migrated
	public native String PrepareUserDataNative(MiDefControl defcntl, MiComponentArray ComponentArray);
	public String PrepareUserDataNativeStub(MiDefControl control, MiComponentArray ComponentArray) {
		// Index classes are addressed as module 0 with ids 1 to 8, then the loop below covers
		// modules 1 to 5 with index class 0; each row first gets status 1 with time 0, then after
		// two seconds its actual time and status 4, and since updateComplete adds every actual
		// time to the running total, the first call adds nothing.
		for( int index = 1; index <= NUMINDEXCLASSES; index++ ) {
			ComponentArray.updateComplete( 0, index, 0, 1);
			try { Thread.sleep( 2000 ); } catch( Exception e ) { e.printStackTrace(); }
			ComponentArray.updateComplete( 0, index, 10342, 4 );
		}
		for( int index = 1; index < NUMCOMPONENTCLASSES; index++ ) 
		{
			ComponentArray.updateComplete( index, 0, 0, 1 );
			try { Thread.sleep( 2000 ); } catch( Exception e ) { e.printStackTrace(); }
			ComponentArray.updateComplete( index, 0, 4243, 4 );
		}
	    String retval = "OK";
		if( (control.CM8SchemaID).compareTo( "error9prep" ) == 0 ) {
			control.ErrorCode = 22033;
			control.setErrorString();
		    retval = "NOTOK";
		}
		return retval;
	}

	// Call the native method to check if user data migrated OK
	public native String CheckUserDataMigrationNative(MiDefControl defcntl, MiComponentArray MCA);
	public String CheckUserDataMigrationNativeStub(MiDefControl control, MiComponentArray MCA) {
		// Just for the sake of the demo, sleep for a bit here
		try { Thread.sleep( 4000 ); } catch( Exception e ) { e.printStackTrace(); }
		// 8 + 6 - 1 = 13 entries: the first eight are index classes and the last five are modules
		// 1 to 5, because check maps entries past the index class count onto Components starting
		// at 1; both loops write the zeros the new array already holds.
		int [] numErrors = new int[NUMINDEXCLASSES+NUMCOMPONENTCLASSES-1];
		for( int index = 0; index < NUMINDEXCLASSES; index ++ ) { numErrors[index] = 0; }
		for( int index = NUMINDEXCLASSES; index < numErrors.length; index ++ ) { numErrors[index] = 0; }
		// Names are taken by position for the first eight entries only, which are the index class
		// rows.
		String [] dataModules = { "IndexClass1", "IndexClass2", "IndexClass3", "IndexClass4", "IndexClass5", "IndexClass6", "IndexClass7", "IndexClass8" };
		MCA.check(numErrors, dataModules);
	    String retval = "OK";
		if( (control.CM8SchemaID).compareTo( "error9check" ) == 0 ) {
			control.ErrorCode = 22033;
			control.setErrorString();
		    retval = "NOTOK";
		}
		return retval;
	}

    // Number of component classes
    private final int NUMCOMPONENTCLASSES = 6;
    // Number of index classes
    private final int NUMINDEXCLASSES = 8;
	// Cache the wizard, used for calling addComponentClass
	private MiWizardDialog wizard;


    // Set once the native library is loaded (or not needed)
    boolean bLibLoaded = false;
    public boolean getbLibLoaded(){return bLibLoaded;}
    public NativeFunctionList(boolean bLoadLib, MiWizardDialog elteNix) {
		  if (bLoadLib) {
		  	// System.loadLibrary throws UnsatisfiedLinkError when the library cannot be loaded, so
		  	// every instance that gets constructed ends with bLibLoaded true, whichever branch
		  	// ran.
		  	System.loadLibrary("icmndfsy");
		  	bLibLoaded = true;
		  }
		  else {
		  	bLibLoaded = true;
		  }
		  wizard = elteNix;
    }
    public NativeFunctionList() {
		  this(false, null);
    }

}
