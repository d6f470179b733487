/*
 * Interactive console tool that reads workflow actions, action lists and workflow diagrams, with
 * their language-specific descriptions, from an old database over JDBC and recreates them in a new
 * library server through the federated workflow management API. main first asks the user for
 * connection details: GetInputFromUser loops until the old database and both new-server datastores
 * connect. It then takes a raw JDBC connection to the new database from the federated datastore
 * and opens the log, then migrates actions, action lists and diagrams in that order, and last
 * copies descriptions into the new keyword table. The static fields filled by the prompts, above
 * all both schema names, are read by every SQL builder below, so the prompts must run before any
 * of them. Each process method first reads all old rows inside a commit/rollback block on the old
 * connection, then adds the collected objects outside it, and skips names that already exist in
 * the new database.
 */
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKWorkFlowActionFed;
import com.ibm.mm.sdk.common.DKWorkFlowActionListFed;
import com.ibm.mm.sdk.common.DKWorkFlowDiagramFed;
import com.ibm.mm.sdk.common.DKWorkFlowMgmtFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.server.DKDatastoreFed;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.DKWorkFlowServiceFed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * All state is static, so these methods act on one migration run per JVM; the fields below are set
 * by main and GetInputFromUser and read by everything else.
 */
public class EIPMigMain {
	/**
	 * Filled by the prompts in GetInputFromUser: connectToOldDB reads oldDBName, DB2ConnectID and
	 * DB2ConnectPassword, oldDBSchemaName prefixes every old-database table name, and
	 * newDBSchemaName prefixes new-database tables and forms the SCHEMA= connect option.
	 */
	static private String oldDBName;
	static private String DB2ConnectID;
	static private String DB2ConnectPassword;
	static private String oldDBSchemaName;
	static private String newDBName;
	static private String LSUserID;
	static private String LSPassword;
	static private String newDBSchemaName;

	static private String connectStr = null;
	/**
	 * Set from the os.name system property in main; CheckDBExists reads it to choose a .sh script
	 * on AIX, SunOS and Linux and a .bat script everywhere else.
	 */
	static private String osName = null;


	/**
	 * Console reader created in main before any prompt; every readLine in GetInputFromUser reads
	 * from it, while CheckDBExists declares its own local reader with the same name.
	 */
	static private BufferedReader br;

	/**
	 * Log writer returned by activateFile in main; it must be set before the process methods run,
	 * since each of them passes it to EIPWriteLog.writeStringToFile.
	 */
	public static BufferedWriter fWriter = null;
	public static EIPWriteLog _writeLog = null;

	/**
	 * This method prompts the user to enter the old DB and new DB connection information.
	 * It connects to the old database and to the new library server.
	 *
	 * @param f - DKDatastoreFed for the new db
	 * @param ds - DKDatastoreICM for the new db
	 * @return  The connection for the old database
	 * @exception Exception.
	 */
	public static Connection GetInputFromUser(DKDatastoreFed f, DKDatastoreICM ds)
		throws Exception {


		Connection connOldDB = null;

		DKDatastoreAdminFed dsAdminFed = null;

		// Repeats all three prompts until connectToOldDB succeeds; any exception from it only
		// prints a message and re-prompts. Only the database name is trimmed before the empty
		// check, so a line of blanks becomes CMBDB for the name but is kept as typed for the id or
		// password.
		while (true) {
			// Get old DB connection information
			System.out.println("Please enter the name of the database that you want to migrate data from (the default is \"CMBDB\"):");
			oldDBName = br.readLine();
			if (oldDBName.trim().equals(""))
				oldDBName = new String("CMBDB");

			System.out.println("Please enter DB2 connect id. This id must the privilege to perform operation \"SELECT\" on object. (the default is \"ICMCONCT\")");
			DB2ConnectID = br.readLine();
			if (DB2ConnectID.equals(""))
				DB2ConnectID = new String("ICMCONCT");

			System.out.println("Please enter the DB2 connection password (the default is \"password\"):");
			DB2ConnectPassword = br.readLine();
			if (DB2ConnectPassword.equals(""))
				DB2ConnectPassword = new String("password");
			try {
				// connectToOldDB reads the static fields assigned just above, so the assignments
				// must come first.
				connOldDB = connectToOldDB();
			}
			catch(Exception ce) {
				System.out.println("The datbase name, connect id and password entered are not valid.");
				continue;
			}
			break;
		}

		// Asked once, after the old connection works, and not checked here; a wrong schema only
		// shows up when the first old-database query fails.
		System.out.println("Please enter the schema name for this database (the default is \"CMB\"):");
		oldDBSchemaName = br.readLine();
		if (oldDBSchemaName.equals(""))
			oldDBSchemaName = new String("CMB");

        String schemaClause;

		// Get new DB Information

		while (true) {

			System.out.println("Please enter the name of the database that you want to migrate data to (the default is \"ICMNLSDB\"):");
			newDBName = br.readLine();
			if (newDBName.equals(""))
				newDBName = new String("ICMNLSDB");

		    System.out.println("Please Enter the LS user id (the default is \"ICMADMIN\"):");
		    LSUserID = br.readLine();
			if (LSUserID.equals(""))
			  LSUserID = new String("ICMADMIN");

		    System.out.println("Enter the LS password (the default is \"password\"):");
		    LSPassword = br.readLine();
			if (LSPassword.equals(""))
			  LSPassword = new String("password");

			System.out.println("Enter the schema name for the library server database (the default is \"ICMADMIN\"):");
			newDBSchemaName = br.readLine();
			if (newDBSchemaName.equals(""))
				newDBSchemaName = new String("ICMADMIN");

			// For example, the default schema gives the option string "SCHEMA=ICMADMIN", passed
			// unchanged to both the federated and the ICM connect.
			schemaClause = new String( "SCHEMA="+newDBSchemaName);
		    try {
		    	f.connect(newDBName, LSUserID, LSPassword, schemaClause);
				dsAdminFed = (DKDatastoreAdminFed)f.datastoreDef().datastoreAdmin();
				// service 2 is the workflow service
                                if (dsAdminFed.isServiceAvailable(2) == true) {
					// The workflow service is connected only when the admin reports it available;
					// otherwise the loop still goes on to the ICM connect.
					DKWorkFlowServiceFed  workFlowService = new DKWorkFlowServiceFed();
					f.connectToService(workFlowService);
					System.out.println("Connected to WF");
				}
			} catch (Exception e) {
                e.printStackTrace();
				System.out.println("The database name, LS user id and password entered to connect to Fed are not valid.");
				continue;
			}
		    try {
				ds.connect(newDBName, LSUserID, LSPassword, schemaClause);
				// Leaving the loop only here means both datastores were connected with the same
				// name, user and schema.
				break;
			} catch (Exception e) {
				System.out.println("The database name, LS user id and password entered to connect to ICM are not valid.");
			}
		}
		// The returned old-database connection has auto-commit turned off by connectToOldDB.
		return connOldDB;
	}


	public static boolean  CheckDBExists(String dbName)
		throws Exception {

		boolean returnValue = false;
		Process pr = null;
		BufferedReader br = null;
		int counter = 0;
		String path = ".";


		// Script path is relative to the current working directory, so the tool must be started
		// from the folder that holds the script.
		String cmdFile = path + "\\eipchkdb.bat";
		//check for ICM on other platforms
		if (osName.equals ("AIX") || osName.equals ("SunOS") || osName.equals ("Linux")) {
			cmdFile = path + "/icmchkdb.sh";
		}
						
		// The database name is appended after one space as the script's only argument.
		String cmd = new String(cmdFile + " " + dbName);
        try {
		  pr = Runtime.getRuntime().exec(cmd);
		  br = new BufferedReader(new InputStreamReader(pr.getInputStream()));

		  // Reads the script's standard output line by line and ignores every line except a
		  // trimmed dbExists or dbNotExists, which ends the loop with true or false.
		  while (true) {
			  String line = br.readLine();
			  if (line.trim().equals("dbExists"))
			  {
				  returnValue = true;
                  break;
			  }
			  else if (line.trim().equals("dbNotExists")) 
			  {
			  	returnValue = false;
                  break;
			  }

		  }//end-of-while
		  br.close();

		}
		catch (IOException e) {
			// An IOException, such as a script that cannot be started, is reported and then
			// rethrown to the caller; other exceptions are rethrown unchanged.
			System.out.println("Could not find icmchkdb.bat:" + e.getMessage());
			throw e;
		}
		catch (Exception ex) {
			throw ex;
		}
		return returnValue;
	}


	public static Connection connectToOldDB() throws Exception {

		//connect to the old DB
		String cdbUrl = "jdbc:db2:" + oldDBName;
		String cls;
		cls = "COM.ibm.db2.jdbc.app.DB2Driver";

		Connection connOldDB = null;
		// Loading the driver class lets DriverManager find a driver for the jdbc:db2: URL below;
		// the returned Class object itself is not used.
		Class cdb = Class.forName(cls);

		connOldDB = DriverManager.getConnection(cdbUrl, DB2ConnectID, DB2ConnectPassword);
		if (connOldDB != null) {
			// Auto-commit is switched off so that each process method ends its reads with an
			// explicit commit, or a rollback on failure.
			connOldDB.setAutoCommit(false);
			return connOldDB;
		}
		else  {
			return null;
		}

	}

	public static void getUserPassword(Connection connOldDB) throws Exception {

	}

	public static void processWorkFlowAction(Connection connOldDB, DKDatastoreFed fedDS, DKWorkFlowMgmtFed workFlowMgmt, String defaultLangInNewDB)  throws Exception {
		String cmd = "";
		byte[] imageData = null;
		Statement stmt = null;
		ResultSet rs = null;
		String wfExit="";
		String exitDLL="";
		String exitClass="";
		String exitURL="";
		String command ="";
		int  fileNameMap =0;
		String prompt="";
		String shortcut= "";
		int predefined = 0;
		String description ="";
		String name="";
		String itemID="";
		String[] actionNames = null;
		String oldDescription;
		Hashtable hashDesc = new Hashtable();
		// Names already in the new database are fetched first so that matching old actions are
		// skipped instead of added twice.
		actionNames = workFlowMgmt.listWorkFlowActionNames();
		Vector workFlowActionVector = new Vector();
		DKWorkFlowActionFed workFlowAction = null;
		try {
			// The first query builds a map from item id to the description words for the default
			// language of the new database.
			stmt = connOldDB.createStatement();
			// get action TYPE 17 NLS descriptions from old database
			cmd = "SELECT WORDS, ITEMID FROM " + oldDBSchemaName + ".ICMSTITEMNLS WHERE TYPE = 17 AND NLSCODE = '" + defaultLangInNewDB + "'";
			rs = stmt.executeQuery(cmd);
			while (rs.next()) {
	           	oldDescription = rs.getString(1);
	           	itemID = rs.getString(2);
	           	hashDesc.put(itemID,oldDescription);
			}
			connOldDB.commit();


			// get action description, action actualname, icons info
			cmd = "SELECT B.WORDS, B.ITEMID, A.ATTR00011, A.ATTR00012, A.ATTR00013, ";
			cmd = cmd + " A.ATTR00014, A.ATTR00015, A.ATTR00016, A.ATTR00017, A.ATTR00018, A.ATTR00019, ";
			cmd = cmd + " A.ATTR00020, A.ATTR00021 FROM ";
			cmd = cmd +  oldDBSchemaName  + ".ICMUT00003_00666 A, ";
			cmd = cmd +  oldDBSchemaName  + ".ICMSTITEMNLS B ";
			// Joins each action row with its NLS name row in the default language; columns 3 to 13
			// of the result map, in order, to the icon, exit and command fields read below.
			cmd = cmd + "WHERE B.NLSCODE = '" + defaultLangInNewDB + "' AND B.TYPE = 16 AND B.ITEMID = A.ITEMID";

			rs = stmt.executeQuery(cmd);
			while (rs.next()) {
				name = rs.getString(1);
				// exist compares without case, so an old action named Approve is skipped when
				// APPROVE is already defined; each skip is written to the log.
				if (exist(name, actionNames)) {
					String str = "The action, " + name + ", already exists in the new database. Will not migrate.";
					EIPWriteLog.writeStringToFile(fWriter, str);
					continue;
				}
				itemID = rs.getString(2);
	            imageData =    rs.getBytes(3);
	            wfExit       = rs.getString(4);
	            exitDLL        = rs.getString(5);
	            exitClass    = rs.getString(6);
	            exitURL      = rs.getString(7);
	            command      = rs.getString(8);
	            fileNameMap  = rs.getInt(9);
	            prompt       = rs.getString(10);
	            shortcut     = rs.getString(11);
	            predefined   = rs.getInt(12);
	            description  = rs.getString(13);

	            workFlowAction = new DKWorkFlowActionFed(fedDS);
	            workFlowAction.setName(name);
	            // Looks up the description by item id; an action with no description row gets null
	            // here.
	            workFlowAction.setDescription((String)hashDesc.get(itemID));
                workFlowAction.setIconData(imageData);


                // Each optional string column that is NULL or empty is replaced by "" before its
                // setter, so none of these setters receive null.
                if ((wfExit== null) || (wfExit.length()==0)) {
	            	wfExit="";
	            }
	            workFlowAction.setWFUserExitFunction(wfExit);

	            if ((exitDLL== null) || (exitDLL.length()==0)) {
	            	exitDLL="";
	            }
	            workFlowAction.setWFUserExitDLL(exitDLL);

	            if ((exitClass== null) || (exitClass.length()==0)) {
	            	exitClass="";
	            }
	            workFlowAction.setWFUserExitClassName(exitClass);

	            if ((exitURL== null) || (exitURL.length()==0)) {
	            	exitURL="";
	            }
	            workFlowAction.setWFUserExitURL(exitURL);

	            if ((command== null) || (command.length()==0)) {
	            	command="";
				}
	            workFlowAction.setCommand(command);

	            if ((prompt== null) || (prompt.length()==0)) {
	            	prompt="";
	            }
	            workFlowAction.setPrompt(prompt);

	            if ((shortcut== null) || (shortcut.length()==0)) {
	            	shortcut="";
	            }
	            workFlowAction.setShortcut(shortcut);

				// Only the value 1 marks an action as predefined; 0, any other value, and NULL
				// (which getInt returns as 0) give false.
				if (predefined ==1) {
					workFlowAction.setPredefined(true);
				}
				else {
					workFlowAction.setPredefined(false);
				}

				workFlowActionVector.addElement(workFlowAction);

			}
            connOldDB.commit();

		}
		catch (Exception e) {
			// Any failure while reading rolls back and rethrows before anything is added, because
			// the add loop runs only after this block.
			connOldDB.rollback();
			throw e;
   		}
   		finally {
	    	try {
	    		if (rs != null) rs.close();
	    		stmt.close();
	 		}
	 		catch(Exception ignore) {
	 		}
		}
		// Add phase: each action is logged before and after workFlowMgmt.add; an exception from
		// add stops the loop and leaves earlier actions already added.
		int size = workFlowActionVector.size();
		if (size > 0) {
            System.out.println("About to migrate workflow actions. Please wait...");
        }
		for (int i=0; i<size; i++) {
            workFlowAction = (DKWorkFlowActionFed)workFlowActionVector.elementAt(i);
            String str = "About to migrate action, " + workFlowAction.getName() + ", to new database.";
			EIPWriteLog.writeStringToFile(fWriter, str);
			workFlowMgmt.add(workFlowAction);
            str = "Done migrating action, " + workFlowAction.getName();
			EIPWriteLog.writeStringToFile(fWriter, str);
		}
	}



	public static void processWorkFlowActionList(Connection connOldDB, DKDatastoreFed fedDS, DKWorkFlowMgmtFed workFlowMgmt, String defaultLangInNewDB)  throws Exception {
		String cmd = "";
		String oldName = "";
		Statement stmt = null;
		ResultSet rs = null;
		String name="";
		String actionlistnames ="";
		String[] actionListNames = null;
		String itemID=""; // id in items table
		Hashtable hashDesc = new Hashtable();
		// Existing action list names, used below to skip duplicates without regard to case.
		actionListNames = workFlowMgmt.listWorkFlowActionListNames();
		Vector workFlowActionListVector = new Vector();
		DKWorkFlowActionListFed workFlowActionList = null;
		try {
			stmt = connOldDB.createStatement();
			// get action list TYPE 19 NLS descriptions from old database
			cmd = "SELECT WORDS, ITEMID FROM " + oldDBSchemaName + ".ICMSTITEMNLS WHERE TYPE = 19 AND NLSCODE = '" + defaultLangInNewDB + "'";
			rs = stmt.executeQuery(cmd);
			while (rs.next()) {
	           	oldName = rs.getString(1);
	           	itemID = rs.getString(2);
	           	hashDesc.put(itemID,oldName);

			}
			connOldDB.commit();

			// get action list name and the names of its actions
			cmd = "SELECT  B.WORDS, B.ITEMID, A.ATTR00009 FROM " + oldDBSchemaName + ".ICMUT00002_00666 A, ";
			cmd = cmd +oldDBSchemaName +  ".ICMSTITEMNLS B ";
			cmd = cmd + "WHERE B.NLSCODE = '" + defaultLangInNewDB + "' AND B.TYPE = 18 AND B.ITEMID = A.ITEMID";
			rs = stmt.executeQuery(cmd);
			while (rs.next()) {
				name = rs.getString(1);
				if (exist(name, actionListNames)) {
					String str = "The action list, " + name + ", already exists in the new database. Will not migrate.";
					EIPWriteLog.writeStringToFile(fWriter, str);
					continue;
				}
				itemID = rs.getString(2);
				workFlowActionList = new DKWorkFlowActionListFed(fedDS);
	            workFlowActionList.setName(name);
                actionlistnames = rs.getString(3);
                dkCollection coll=new DKSequentialCollection();
                // A list whose action-name column is NULL is skipped without a log entry.
                if(actionlistnames == null) {
					continue;
				}
				// action names are separated by ';'
				PParseSeparatedString parser = new PParseSeparatedString(actionlistnames, ';');
				int num = parser.numberOfStrings();
				// The parser is indexed from 1 to numberOfStrings; if it splits Approve;Reject
				// into two strings, the list gets two action objects that carry only their names.
				// main runs this method after processWorkFlowAction, so those actions have already
				// been added.
				for (int i=1;i<=num;i++) {
					String returnedValue = parser.string(i);
					DKWorkFlowActionFed action = new DKWorkFlowActionFed(fedDS);
					action.setName(returnedValue);
					coll.addElement(action);
				}

				workFlowActionList.setWorkFlowActions(coll);
	            workFlowActionList.setDescription((String)hashDesc.get(itemID));
				workFlowActionListVector.addElement(workFlowActionList);
			}
            connOldDB.commit();
		}
		catch (Exception e) {
			connOldDB.rollback();
			throw e;
   		}
   		finally {
	    	try {
	    		if (rs != null) rs.close();
	    		stmt.close();
	 		}
	 		catch(Exception ignore) {
	 		}
		}
		// Same add phase as for actions: log, add, log, with no rollback of lists already added if
		// one add fails.
		int size = workFlowActionListVector.size();
		if (size > 0) {
            System.out.println("About to migrate workflow action lists. Please wait...");
        }
		for (int i=0; i<size; i++) {
            workFlowActionList = (DKWorkFlowActionListFed)workFlowActionListVector.elementAt(i);
			String str = "About to migrate action list, " + workFlowActionList.getName() + ", to new database";
			EIPWriteLog.writeStringToFile(fWriter, str);
			workFlowMgmt.add(workFlowActionList);
            str =  "Done migrating action list, " + workFlowActionList.getName();
			EIPWriteLog.writeStringToFile(fWriter, str);
		}

	}


	public static void processWorkList(Connection connOldDB, DKDatastoreFed fedDS, DKWorkFlowMgmtFed workFlowMgmt, String defaultLangInNewDB)  throws Exception {

	}


	public static void processWorkFlowDiagram(Connection connOldDB, DKDatastoreFed fedDS, DKWorkFlowMgmtFed workFlowMgmt, String defaultLangInNewDB)  throws Exception {
		String cmd = "";
		String oldName = "";
		Statement stmt = null;
		ResultSet rs = null;
		String[] allNames = null;
		String itemID="";
		Hashtable hashDesc = new Hashtable();
		// Existing diagram names, used below to skip duplicates without regard to case.
		allNames = workFlowMgmt.listWorkFlowDiagramNames();
		Vector workFlowDiagramVector = new Vector();
		DKWorkFlowDiagramFed workFlowDiagram = null;
		try {
			stmt = connOldDB.createStatement();
		// get diagram TYPE 21 NLS descriptions from old database
			cmd = "SELECT WORDS, ITEMID FROM " + oldDBSchemaName + ".ICMSTITEMNLS WHERE TYPE = 21 AND NLSCODE = '" + defaultLangInNewDB + "'";
			rs = stmt.executeQuery(cmd);
			while (rs.next()) {
	           	oldName = rs.getString(1);
	           	itemID = rs.getString(2);
	           	hashDesc.put(itemID,oldName);

			}
			connOldDB.commit();

			// Three-table join: diagram row, its NLS name in the default language, and its ACL
			// definition.
			cmd = "SELECT B.WORDS, A.ATTR00010, D.ACLNAME, A.ITEMID FROM " + oldDBSchemaName + ".ICMUT00004_00666 A, ";
   			cmd = cmd + oldDBSchemaName + ".ICMSTITEMNLS B, ";
    		cmd = cmd + oldDBSchemaName + ".FAACLDEF D WHERE B.NLSCODE = '" + defaultLangInNewDB + "' AND B.TYPE = 20 AND B.ITEMID = A.ITEMID";
			// The ACL conditions are appended here, so a diagram whose ACL id has no definition
			// row in the default language is not returned at all.
			rs = stmt.executeQuery(cmd + " AND A.ATTR00022 = D.ACLID AND D.NLSCODE = '" + defaultLangInNewDB + "'");
			while (rs.next()) {
				oldName = rs.getString(1);
				if (exist(oldName, allNames)) {
					String str = "The diagram, " + oldName + ", already exists in the new database. Will not migrate.";
					EIPWriteLog.writeStringToFile(fWriter, str);
					continue;
				}
				workFlowDiagram = new DKWorkFlowDiagramFed(fedDS);
				workFlowDiagram.setName(oldName);
				// Column 2 is the diagram's stored data string and column 4 its old item id, which
				// is also the key into the description map.
				workFlowDiagram.setData(rs.getString(2));
				workFlowDiagram.setACLName(rs.getString(3));
				itemID = rs.getString(4);
				workFlowDiagram.setItemId(itemID);
	            workFlowDiagram.setDescription((String)hashDesc.get(itemID));

				workFlowDiagramVector.addElement(workFlowDiagram);
			}
            connOldDB.commit();
		}
		catch (Exception e) {
			connOldDB.rollback();
			throw e;
   		}
   		finally {
	    	try {
	    		if (rs != null) rs.close();
	    		stmt.close();
	 		}
	 		catch(Exception ignore) {
	 		}
		}
		int size = workFlowDiagramVector.size();
		if (size > 0) {
            System.out.println("About to migrate workflow diagrams. Please wait...");
        }
		// Unlike actions and lists, diagrams are not added through workFlowMgmt here; the
		// collected vector is passed to FeUnloadDiagram.extractEIPWorkFlow, and then
		// FeMigrateV7DiagramToV8 is constructed with the federated datastore, with no reference
		// kept.
		FeUnloadDiagram.extractEIPWorkFlow(workFlowDiagramVector);


		new FeMigrateV7DiagramToV8(fedDS);
	}

	/**
	 * Linear scan comparing names without case; an empty array always gives false.
	 */
	private static boolean exist(String oldName, String[] allNames) {
		for (int i=0; i<allNames.length; i++) {
			if (oldName.equalsIgnoreCase(allNames[i])) {
				return true;
			}
		}
		return false;
	}

	public static void processWorkFlowNLS(Connection connOldDB, Connection connNewDB, String defaultLangInNewDB)  throws Exception {
		Hashtable keywordCodes;
		int key;
		Hashtable hashActionDes;
		Hashtable hashActionListDes;
		Hashtable hashDiagramDes;

		// keyword class 24: workflow action names
		keywordCodes = findKeywordCode(connNewDB, 24, defaultLangInNewDB);
		// Maps each old item id to a per-language pair of words of type 16 and type 17.
		hashActionDes = getWorkflowNLSKeywords(connOldDB, 16, 17);
		Collection coll = hashActionDes.values();
		Iterator iterator = coll.iterator();
		while (iterator.hasNext()) {
			Hashtable content = (Hashtable)iterator.next();
			String[] oldKeysDes = (String[])content.get(defaultLangInNewDB);
			// The type1 words in the default language are the name used to find the keyword code.
			// So every item needs a row of that type in the default language. An item with no
			// keyword of that name in class 24 of the new database was not migrated, and is
			// skipped.
			if (!keywordCodes.containsKey(oldKeysDes[0])) continue;
			// For example, an action named Approve in the default language whose keyword code is 7
			// leads to updateNLSKeywordDesc(connNewDB, 7, 24, content), which writes the
			// description for every language stored for that item.
			key = ((Integer)keywordCodes.get(oldKeysDes[0])).intValue();
			updateNLSKeywordDesc(connNewDB, key, 24, content);
		}

		// keyword class 25: workflow action list names
		keywordCodes = findKeywordCode(connNewDB, 25, defaultLangInNewDB);
		// Same pattern for action lists, using old types 18 and 19 and keyword class 25.
		hashActionListDes = getWorkflowNLSKeywords(connOldDB, 18, 19);
		Collection coll1 = hashActionListDes.values();
		Iterator iterator1 = coll1.iterator();
		while (iterator1.hasNext()) {
			Hashtable content1 = (Hashtable)iterator1.next();
			String[] oldKeysDes1 = (String[])content1.get(defaultLangInNewDB);
			if (!keywordCodes.containsKey(oldKeysDes1[0])) continue;
			key = ((Integer)keywordCodes.get(oldKeysDes1[0])).intValue();
			updateNLSKeywordDesc(connNewDB, key, 25, content1);
		}

		// keyword class 21: workflow diagram names
		keywordCodes = findKeywordCode(connNewDB, 21, defaultLangInNewDB);
		// Same pattern for diagrams, using old types 20 and 21 and keyword class 21.
		hashDiagramDes = getWorkflowNLSKeywords(connOldDB, 20, 21);
		Collection coll2 = hashDiagramDes.values();
		Iterator iterator2 = coll2.iterator();
		while (iterator2.hasNext()) {
			Hashtable content2 = (Hashtable)iterator2.next();
			String[] oldKeysDes2 = (String[])content2.get(defaultLangInNewDB);
			if (!keywordCodes.containsKey(oldKeysDes2[0])) continue;
			key = ((Integer)keywordCodes.get(oldKeysDes2[0])).intValue();
			updateNLSKeywordDesc(connNewDB, key, 21, content2);
		}

	}

	public static Hashtable findKeywordCode(Connection connNewDB, int keywordClass, String defaultLangInNewDB)throws Exception {
		Hashtable keywordCodes;
		Statement stmt = null;
		ResultSet rs = null;
		String cmd = "";
		try {
		  keywordCodes = new Hashtable();
		  stmt = connNewDB.createStatement();
			cmd = "SELECT KEYWORDCODE, KEYWORDNAME FROM " + newDBSchemaName + ".ICMSTNLSKEYWORDS WHERE ";
			// Only rows for the given language and keyword class are read; if two rows share a
			// name, the later one replaces the earlier one in the map. Lookups against the map are
			// case-sensitive.
			rs = stmt.executeQuery(cmd + "LANGUAGECODE = '" + defaultLangInNewDB + "' AND KEYWORDCLASS = " + keywordClass);
			while (rs.next()) {
				int key = rs.getInt(1);
				keywordCodes.put(rs.getString(2), new Integer(key));
			}

			connNewDB.commit();
		}
		catch (Exception e) {
			connNewDB.rollback();
   			throw e;
   		}
   		finally {
	    	try {
				if (rs != null) rs.close();
				stmt.close();
	 		}
	 		catch(Exception ignore) {
	 		}
		}

		return keywordCodes;

	}

	public static void updateNLSKeywordDesc(Connection connNewDB, int key, int keywordClass, Hashtable oldNLSDes)throws Exception {
		// Prepared once and reused for each language; the values are bound, so description text
		// with quotes is passed as data.
		PreparedStatement stmt = connNewDB.prepareStatement("UPDATE " + newDBSchemaName + ".ICMSTNLSKEYWORDS SET KEYWORDDESCRIPTION = ? WHERE LANGUAGECODE = ? AND KEYWORDCLASS = ? AND KEYWORDCODE = ?");
		Enumeration langCodes = oldNLSDes.keys();
		String langCode = "";
		String[] values;
		// One UPDATE per language in the map, each committed on its own, so a failure part way
		// leaves the earlier languages updated. A language with no row in the new table updates
		// zero rows without error.
		while (langCodes.hasMoreElements()) {
			langCode = (String)langCodes.nextElement();
            values=(String[])oldNLSDes.get(langCode);
			// a missing description is stored as NULL
			stmt.setString(1, values[1]);
			stmt.setString(2, langCode);
			stmt.setInt(3, keywordClass);
			stmt.setInt(4, key);
			stmt.executeUpdate();
			connNewDB.commit();
		}
		stmt.close();
	}



// get old descriptions from old database
 	public static Hashtable getWorkflowNLSKeywords(Connection connOldDB, int type1, int type2)throws Exception {
        String itemid;
        String nlscode;
        int type;
        Statement stmt = null;
        ResultSet rs = null;
		String cmd = "";

        Hashtable nlsWords= new Hashtable();
        try {
			stmt = connOldDB.createStatement();
			// Both types are read in one query; the nested maps below do not depend on the ORDER
			// BY, which only groups rows of one item together.
			cmd = "SELECT ITEMID, NLSCODE, TYPE, WORDS FROM " + oldDBSchemaName + ".ICMSTITEMNLS WHERE TYPE = " + type1 + " OR TYPE = " + type2;
			rs = stmt.executeQuery(cmd + " ORDER BY ITEMID");
			while (rs.next()) {
	           	itemid = rs.getString(1);
	           	nlscode = rs.getString(2);
	           	type = rs.getInt(3);
	           	// Nested maps are created the first time an item, or a language within it, is
	           	// seen. For example, rows (X, lang, type1, Approve) and (X, lang, type2, Approves
	           	// a document) yield {X: {lang: [Approve, Approves a document]}}; a missing type
	           	// leaves its slot null.
	           	if (nlsWords.get(itemid) == null) {
					nlsWords.put(itemid, new Hashtable());
				}
				Hashtable nlsLang = (Hashtable)(nlsWords.get(itemid));
				if (nlsLang.get(nlscode) == null) {
					nlsLang.put(nlscode, new String[2]);
				}
				// [0] holds the words of type1, [1] those of type2
				String[] nlsTypeOnItem = (String[])(nlsLang.get(nlscode));
				if (type == type1) {
					nlsTypeOnItem[0] = rs.getString(4);
				}
				else if (type == type2) {
					nlsTypeOnItem[1] = rs.getString(4);
				}
			}
			connOldDB.commit();
		}
		catch (Exception e) {
			connOldDB.rollback();
			throw e;
   		}
   		finally {
	    	try {
				stmt.close();
				rs.close();
	 		}
	 		catch(Exception ignore) {
	 		}
		}

		return nlsWords;

	}

	public static String getDefaultLanguageInNewDB(Connection connNewDB)throws Exception {
		//get Default Language in New DB
		Statement stmt = null;
		ResultSet rs = null;
		String languageInNewDB = null;
		try {
			stmt = connNewDB.createStatement();
			rs = stmt.executeQuery("SELECT LANGUAGECODE FROM " + newDBSchemaName + ".ICMSTSYSCONTROL");
			// The loop keeps the value from the last row; if the table is empty the method returns
			// null.
			while (rs.next()) {
				languageInNewDB = rs.getString(1);
			}

			connNewDB.commit();
		}
		catch (Exception e) {
			connNewDB.rollback();
   			throw e;
   		}
   		finally {
	    	try {
	    		if (rs != null) rs.close();
				stmt.close();
	 		}
	 		catch(Exception ignore) {
	 		}
		}
		return languageInNewDB;
	}



	public static void main(String[] args) throws Exception {
		// Get the connection information from the console

		DKDatastoreFed fedDS = null;
		DKDatastoreICM icmDS = null;
		Connection connOldDB = null;
		Connection connNewDB = null;
		DKDatastoreAdminFed fedDsAdmin = null;
		DKDatastoreAdminICM icmDsAdmin = null;
		String lngInNewDB;

		// Set before anything else, because CheckDBExists reads osName.
		osName = System.getProperty("os.name");
		br =  new BufferedReader(new InputStreamReader(System.in));
		fedDS = new DKDatastoreFed();
		icmDS = new DKDatastoreICM();

		connOldDB = GetInputFromUser(fedDS, icmDS);
		// The new database's JDBC connection is taken from the federated datastore's nested
		// connection handles instead of being opened separately, so it is usable only after
		// GetInputFromUser has connected fedDS; main does not close it itself.
		Object newDbHandle = ((dkDatastore)fedDS.connection().handle()).connection().handle();
		connNewDB = (Connection) newDbHandle;

		fedDsAdmin = (DKDatastoreAdminFed)fedDS.datastoreDef().datastoreAdmin();
		icmDsAdmin = (DKDatastoreAdminICM)icmDS.datastoreDef().datastoreAdmin();

		// The default language is read once and passed to every workflow step as the NLS code in
		// their queries.
		lngInNewDB = getDefaultLanguageInNewDB(connNewDB);

		_writeLog= new EIPWriteLog();
		//open a file
		fWriter = _writeLog.activateFile();
		// EIP DB migration programs

	    EIPProcNLSWord _procNLSWord = new EIPProcNLSWord(icmDS, icmDsAdmin, _writeLog, fWriter, oldDBSchemaName, connOldDB);
    	// _procServers is passed into several later constructors, so it must be built before them.
    	EIPProcServers _procServers = new EIPProcServers(fedDS, fedDsAdmin, _writeLog, fWriter, oldDBSchemaName, connOldDB);
    	EIPProcInventory _procInventory = new EIPProcInventory(fedDS, fedDsAdmin, _procServers, _writeLog, fWriter, oldDBSchemaName, connOldDB);
		EIPProcUsers _procUsers = new EIPProcUsers(fedDS, fedDsAdmin, _procServers, _writeLog, fWriter, oldDBSchemaName, connOldDB);
		EIPProcEntity MyEipProcEntity = new EIPProcEntity(fedDS, fedDsAdmin, _procServers, _writeLog, fWriter, oldDBSchemaName, connOldDB);
  		EIPProcSearchTemplates    _procSearchTemplates = new EIPProcSearchTemplates(fedDS, fedDsAdmin, _procNLSWord, _procUsers, _procServers, MyEipProcEntity, _writeLog, fWriter, oldDBSchemaName, connOldDB);

		EIPProcMime _procMime = new EIPProcMime(fedDS, fedDsAdmin, _writeLog, fWriter, oldDBSchemaName, connOldDB);

	    // run WF migrate programs
		DKWorkFlowMgmtFed workFlowMgmt = (DKWorkFlowMgmtFed)fedDsAdmin.workFlowManagement();
		// Order matters: action lists name actions added in the previous step, and
		// processWorkFlowNLS looks up keyword codes by the names the three earlier steps created.
		processWorkFlowAction(connOldDB, fedDS, workFlowMgmt, lngInNewDB);

		processWorkFlowActionList(connOldDB, fedDS, workFlowMgmt, lngInNewDB);

		processWorkFlowDiagram(connOldDB, fedDS, workFlowMgmt, lngInNewDB);
		processWorkFlowNLS(connOldDB, connNewDB, lngInNewDB);
		// The old connection is closed only after every read; the new-server datastores are
		// disconnected next.
		connOldDB.close();

		fedDS.disconnect();
		icmDS.disconnect();
		System.out.println("Database migration completed. Please check the EIPmigrationdb.log for additional database migration messages");
	}
}
