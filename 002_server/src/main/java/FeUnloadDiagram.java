/*
 * Dumps every workflow diagram in a federated datastore to a file in the working directory. main
 * checks the arguments and builds an instance. The constructor connects the shared static
 * datastore field, calls the no-argument extractEIPWorkFlow and then disconnects. Each diagram's
 * fields go through writeToFile, and any failure is reported through issueError.
 */
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKWorkFlowDiagramFed;
import com.ibm.mm.sdk.common.DKWorkFlowMgmtFed;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.server.DKDatastoreFed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

// This class will connect to EIP server and list all the diagrams inside the CMB datastore.
// The description, access control list and BLOB data will be retrieved and stored to files with 
// naming convention - "diagram name .diagram". The order of data stored on files is as follows:
//
// 1. Diagram Name 
// 2. Diagram Description
// 3. Diagram's Access Control List Name
// 4. Diagram's BLOB data

public class FeUnloadDiagram implements DKConstantFed
{
  /**
   * Set and connected by the constructor; the no-argument extractEIPWorkFlow reads it and fails if
   * it is still null or not yet connected.
   */
  private static DKDatastoreFed _EIPServerObj = null;
	
	public static void main(String[] args)
	{
	String dbname=null;
	String userID=null;
	String pw = null;

	// Fewer than three arguments prints usage and stops; any arguments past the third are ignored.
	if (args.length < 3)
       {  
		System.out.println("Usage Syntax: ");
        System.out.println("\t java TestACL <cmbdb> <userid> <pw> ");
        return; 
       }


		dbname = args[0];
		userID = args[1];
		pw = args[2];

		new FeUnloadDiagram(dbname, userID, pw);
		
	}

	FeUnloadDiagram(String dbname, String userID, String pw)
	{
		DKEnvironment.setSubSystem(1);

		try 
		{
			_EIPServerObj = new DKDatastoreFed();

			_EIPServerObj.connect(dbname,userID, pw,"");
			// extractEIPWorkFlow catches its own exceptions, so disconnect still runs when listing
			// or writing fails; a failed connect skips both calls.
			extractEIPWorkFlow();
			_EIPServerObj.disconnect();
		}
		catch (DKException e)
		{
			issueError("FeUnloadDiagram ExcDKException name: ", e.name(), 0);
			issueError("FeUnloadDiagram Exception: ", e.getMessage(), 0);
			e.printStackTrace();
			
		}
		
		catch (Exception e)
		{
			issueError("FeUnloadDiagram Exception:  ", e.getMessage(), 0);
			e.printStackTrace();
			
		}


}

	
	public static void extractEIPWorkFlow ( )
		 
		

	{
	  try{
		
		// A cast here that does not match goes to the generic Exception catch, and no diagram is
		// written.
		dkIterator anIter = ((DKWorkFlowMgmtFed)((DKDatastoreAdminFed)_EIPServerObj.datastoreDef().datastoreAdmin()).workFlowManagement()).listWorkFlowDiagrams().createIterator();
		while (anIter.more())
		{
       	        	// An exception on any diagram leaves the loop, so later diagrams in the
       	        	// iterator are not written.
       	        	DKWorkFlowDiagramFed iDiagram = (DKWorkFlowDiagramFed)anIter.next();
			Vector data = new Vector(4); 
			
			// The three text fields end in a newline but the data element does not, so it is last
			// in the file and ends it.
			data.addElement(iDiagram.getName() + "\n");			
			data.addElement(iDiagram.getDescription() + "\n");
			data.addElement(iDiagram.getACLName() + "\n");
			data.addElement(iDiagram.getData());

			// If /work is the working directory, a diagram named Claims goes to
			// /work/Claims.diagram; two diagrams with the same name end up in one file, the later
			// one overwriting the earlier.
			if (writeToFile(System.getProperty("user.dir")+System.getProperty("file.separator") + iDiagram.getName() + ".diagram", data))
			System.out.println(iDiagram.getName() + " is stored in "+ System.getProperty("user.dir")
							   + System.getProperty("file.separator") + iDiagram.getName() + ".diagram. \n");
		}
    		}
		catch (DKException e) 
         {
			issueError("extractEIPWorkFlow DKException: ", e.getMessage(), 0);
         }
		catch (Exception e)
		 {
			issueError("extractEIPWorkFlow Exception: ", e.getMessage(), 0);
         }
	
}

	/**
	 * Does the same as the no-argument version but takes diagrams that have already been fetched,
	 * so it does not use the datastore field; every element must be a DKWorkFlowDiagramFed.
	 */
	public static void extractEIPWorkFlow ( Vector diagramList )

	{
	  try{
		for (int i = 0; i < diagramList.size(); i++) {

			DKWorkFlowDiagramFed iDiagram = (DKWorkFlowDiagramFed)diagramList.elementAt(i);
			Vector data = new Vector(4); 
			
			data.addElement(iDiagram.getName() + "\n");			
			data.addElement(iDiagram.getDescription() + "\n");
			data.addElement(iDiagram.getACLName() + "\n");
			data.addElement(iDiagram.getData());

			if (writeToFile(System.getProperty("user.dir") + System.getProperty("file.separator") + iDiagram.getName() + ".diagram", data))
			System.out.println(iDiagram.getName() + " is stored in "+ System.getProperty("user.dir")
							   + System.getProperty("file.separator") + iDiagram.getName() + ".diagram. \n");
		}
    		}
      
		catch (Exception e)
		 {
			issueError("extractEIPWorkFlow Exception: ", e.getMessage(), 0);
         }
	
}


	/**
	 * Returns false when the file could not be written; the error is reported.
	 */
	public static boolean writeToFile(String path, Vector data) 
	{
	  File file = null;
	  FileWriter outStream = null;
     	  try {
			file = new File(path);
			outStream = new FileWriter(file);
	 		
          // Every element is cast to String and written in vector order with no separator; an
          // element that is not a String ends up in the generic catch and the method returns
          // false.
          for (int i = 0; i < data.size(); i++) 
			outStream.write((String)data.elementAt(i));
	  
	        	outStream.flush();
			outStream.close();
			return true;
    	  } 

		catch(FileNotFoundException e) {
			issueError("WriteToFile FileNotFoundException: ", e.getMessage(), 0);
      	}
		catch(IOException e) {
          	issueError("WriteToFile IOException: ", e.getMessage(), 0);
      	}     
 		catch (Exception e) {
	 		issueError("WriteToFile Exception: ", e.getMessage(), 0);
		}
		finally {
			// closed here too, when a write fails
			try {
				// On success the stream was already closed, and closing a closed FileWriter again
				// has no effect.
				if (outStream != null) outStream.close();
			}
			catch (IOException e) {
			}
		}
		return false;
	} 
	

  public static void issueError(String source, String error, int severity) 
  {
	    // Every call in this class passes severity 0, and it is only printed.
	    System.out.println("\n" + source + "\n" + error + "\n" + severity + "\n");
  }	

}
