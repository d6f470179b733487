/*
 * Copies server types, servers and text search server links from the faservertypes, faservers and
 * faassocserv tables of one schema into the federated datastore through the admin object, writing
 * a line to the log for each item. The constructor runs the three loads in a fixed order.
 * loadServerTypes keeps the classes of the ICM server type, and loadServers uses them when a DL
 * server is moved to ICM. loadServers fills serverInfo (table server ID to definition) and
 * srvNameInfo (old DL name to the name now in use), which loadAssocServers and the retrieve
 * methods read. Each load commits the JDBC connection on success, or rolls it back and rethrows on
 * error.
 */
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKServerMgmtImpFed;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDSAdminFed;
import com.ibm.mm.sdk.server.DKDatastoreFed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class EIPProcServers implements DKConstantFed
{

  /**
   * Maps each faservertypes type number, as a Short, to the type definition built from its row;
   * loadServerTypes fills it whether or not the type is added to the system.
   */
  Hashtable serverTypeInfo = new Hashtable();              
  /**
   * Maps each server ID from the faservers table, as an Integer, to the definition built for it;
   * loadServers replaces it on each run, and the retrieve methods treat an empty map as not loaded
   * yet.
   */
  Hashtable serverInfo     = new Hashtable();
  /**
   * Gets an entry only for DL servers, mapping the old name to the name used in the system; a
   * declined migration maps the name to itself.
   */
  protected Hashtable srvNameInfo = new Hashtable(); 
      
  String             lineData   = null;
  String lines1 = null;
  private DKServerMapDefFed dkSrv = null;
  private DKServerMgmtImpFed _dkServer = null;
  private transient PDSAdminFed _admFed = null;
  private DKDatastoreFed _dsFed = null;
  private DKDatastoreAdminFed _dsAdmin;
  private EIPWriteLog _writeLog = null;
  private static Vector dataVec = new Vector();
  private String schemaName = null;
  private Connection connection = null;
  private BufferedReader br1;
  /**
   * Holds the last console answer for the current DL server; it is reset to "No" for any answer
   * but "Yes".
   */
  private String srvMig = "No";
  private String v8ServerName = null;
  /**
   * Copied from the ICM server type in loadServerTypes; if the system lists no ICM type they stay
   * null, and migrated DL servers then get null classes.
   */
  private String icmJavaClass = null;
  private String icmAXClass = null;
  private String icmCppClass = null;
  private String icmGuiClass = null;
  
  BufferedWriter   fWriter=null;

/**
 * All of the migration runs inside the constructor, so building an instance changes the datastore
 * and may block while it waits for console answers.
 */
public EIPProcServers(DKDatastoreFed dsFed, DKDatastoreAdminFed dsAdmin, EIPWriteLog writeLog, BufferedWriter lfWriter, String sName, Connection mConnection) 
                throws DKException, Exception {
  String osName = System.getProperty("os.name");

  // console input for the interactive migration questions
  br1 = new BufferedReader(new InputStreamReader(System.in));

  _dsFed = dsFed;
  _dsAdmin = dsAdmin;
  _writeLog = writeLog;  // log file
  fWriter = lfWriter;
  schemaName  = sName;
  connection  = mConnection;

  System.out.println("About to migrate server types. Please wait ...");
  // Types must come first because loadServers reads the ICM classes, and servers before
  // associations because loadAssocServers looks names up in serverInfo.
  loadServerTypes(schemaName, connection);
  System.out.println("About to migrate servers. Please wait ...");
  loadServers(schemaName, connection);
  System.out.println("About to migrate associate text servers. Please wait ...");
  loadAssocServers(schemaName, connection);
}

//  Loads information for all the server types.
// 
//  <P>This method remembers the classes of the ICM server type, then
//  queries the faservertypes table and adds every server type that
//  the system does not know yet.
// 
//  <P>This method must be called before loadServers().
//  @see #loadServers
//

public void loadServerTypes(String schemaName, Connection connection) throws Exception 
{
  String javaclass, guiclass, cppclass, desc, axclass, datasttype, word;
  Short intServerType;
  int   descID;
  
  int rc;
  Statement stmt = null;
  ResultSet rs = null;
  
  dkIterator iter;
  String sQuery;

  // Scans the types the system already has so that the ICM classes are known; if more than one ICM
  // type is listed, the last one seen wins.
  iter = _dsAdmin.listServerTypes().createIterator();
  
  while (iter.more())
  {
   	DKServerTypeDefFed srvType = (DKServerTypeDefFed) iter.next();
      	datasttype = srvType.getDatasttype();
        System.out.println(" the datasttype = " + datasttype);
        if (datasttype.equals("ICM"))
        {
           icmJavaClass = srvType.getJavaClass();
           icmCppClass = srvType.getCppClass();
           icmAXClass = srvType.getAXClass();
           icmGuiClass = srvType.getGuiClass();
           System.out.println("ICM type the java, cpp, aix class is " + icmJavaClass + " " + icmCppClass + " " + icmAXClass);
        }

  }
  try
  {
  stmt = connection.createStatement();
  sQuery = "select serverType, sdescnlsid, word, datasttype, javaclass, guiclass, cppclass, axclass from ";
  sQuery = sQuery + schemaName + ".faservertypes a, " + schemaName + ".fanlsword b ";

  // The inner join on nlsid supplies the description word, so a type row with no matching
  // fanlsword row is skipped.
  rs =stmt.executeQuery(sQuery +  " where a.sdescnlsid = b.nlsid");
  	
  while (rs.next()) 
  { 
 	intServerType   = new Short(rs.getShort(1));
	descID = rs.getInt(2);
	desc = rs.getString(3);

	datasttype = rs.getString(4);
	javaclass = rs.getString(5);
	guiclass = rs.getString(6);
	cppclass = rs.getString(7);
	axclass = rs.getString(8);

	DKServerTypeDefFed srvType = new DKServerTypeDefFed(_dsFed);
	
	srvType.setServerType(intServerType.shortValue());
	srvType.setDescription(desc);
	srvType.setDatasttype(datasttype);
	srvType.setJavaClass(javaclass);
	srvType.setCppClass(cppclass);
	srvType.setGuiClass(guiclass);
	srvType.setAXClass(axclass);

    	serverTypeInfo.put(intServerType,srvType);
	// Only a type string outside this fixed list is added; for example "XYZ" is added and logged,
	// while "DL" is only logged as existing, without any check against the system's list.
	if (!datasttype.equals("DB2") && !datasttype.equals("DL") &&
	    !datasttype.equals("TS") && !datasttype.equals("IP") &&
	    !datasttype.equals("V4") && !datasttype.equals("OD") &&
	    !datasttype.equals("DD") && !datasttype.equals("JDBC") &&
	    !datasttype.equals("ODBC") && !datasttype.equals("DES") &&
	    !datasttype.equals("IC") && !datasttype.equals("DJ") &&
             !datasttype.equals("ICM"))
        {
	   String msg = "add new server type, " + datasttype + ", to the system ";
	   rc = _writeLog.writeStringToFile(fWriter, msg);
	   _dsAdmin.addServerType(srvType);
        }
        else
	{
	    String msg = "server type, " + datasttype + ", already exists in the system";
	    rc = _writeLog.writeStringToFile(fWriter, msg);
	}
    } // end while
  // Reached only if every row was handled; any exception rolls back the connection and is rethrown
  // to the constructor.
  connection.commit();
  }
  catch (Exception e)
  {
  	connection.rollback();
  	throw e;
  }
  finally 
  {
    	// Close errors are swallowed, and a null stmt (when createStatement failed) throws inside
    	// this try and is swallowed as well.
    	try 
    	{
      		if (rs != null) rs.close();
      		stmt.close();
    	}
    	catch (Exception e) { }
   }
}

//  Loads information for all the servers.
// 
//  <P>This method queries the faservers table and builds
//  DKServerMapDefFed objects for all the servers. A CMV7 (DL) server
//  can be migrated to an ICM server under a new name after asking the
//  user on the console. Servers that the system does not have yet are
//  added to it.
// 
//  <P>This method must be called after loadServerTypes().
//  @see #loadServerTypes
//
 
public void loadServers(String schemaName, Connection connection) throws Exception
{
  String sQuery;
  Integer serverID;
  String  serverName, descString, javaclass, axclass, cppclass, refresh, initstring; 
  String connect;
  Short  stype;

  int rc;
  ResultSet rs = null;
  Statement stmt = null;
  // Names already in the system, keyed by name, so a table server with the same trimmed name is
  // logged rather than added again.
  Hashtable srvNames = new Hashtable();    // Servers from the system
  serverInfo = new Hashtable(); 
    
  try
  {
     dkIterator iter = _dsAdmin.listServers().createIterator();
     while ( iter.more() )
     {
        DKServerMapDefFed srvDef = (DKServerMapDefFed)iter.next();
        srvNames.put(srvDef.getName(), srvDef);    
     }
 
     // Joins servers to their type row for the store type string and to fanlsword for the
     // description; PARMSTRING becomes the connect string.
     sQuery = "select SERVERID, SERVERNAME, a.TYPE, b.DATASTTYPE, REMOTEHOST, ";
     sQuery = sQuery + "REMOTEPORT, a.JAVACLASS, a.CPPCLASS, a.AXCLASS, PARMSTRING, word, ";
     sQuery = sQuery + "REFRESH, INITSTRING from ";
     sQuery = sQuery + this.schemaName + ".faservers a, " + this.schemaName + ".faservertypes b, ";
     sQuery = sQuery + this.schemaName + ".fanlsword c ";
     sQuery = sQuery + " WHERE a.type = b.servertype and a.descnlsid=c.nlsid ";

     stmt = connection.createStatement();
    rs = stmt.executeQuery(sQuery);

    while (rs.next())
    {
      serverID = new Integer(rs.getInt(1)); 
      serverName = rs.getString(2);
      stype = new Short(rs.getShort(3));
      String serverType = rs.getString(4);

      String sRHost  = rs.getString(5);
      int iRPort = rs.getInt(6);
      javaclass = rs.getString(7);
      cppclass = rs.getString(8);
      axclass = rs.getString(9);
      connect = rs.getString(10);
      descString = rs.getString(11);
      refresh = rs.getString(12);
      initstring = rs.getString(13);

      dkSrv = new DKServerMapDefFed(_dsFed);
      dkSrv.setIntServerType(stype.shortValue());

      // Only DL servers trigger a console question, once for each server. Any answer but "Yes",
      // such as an empty answer, the end of input or "No", keeps the old name.
      if (serverType.equals("DL"))
      {
           System.out.println("The server " + serverName + " is CMV7 type server, Do you migrate this server to CMV8 server (the default is \"NO\"):");
           srvMig = br1.readLine();
           // The answer is compared without regard to case, so "yes" or "YES" migrates, while "y",
           // a blank line or the end of input keeps the server as DL under its own name.
           if (srvMig == null || !srvMig.equalsIgnoreCase("Yes"))
           {
              srvMig = "No";
              v8ServerName = serverName;
           }
           if (srvMig.equalsIgnoreCase("Yes")) 
           {
              System.out.println("Please enter new server name. (the default is " + serverName + ")");
              // A blank line or the end of input keeps the old name; a migrated server then takes
              // the ICM type string and ICM classes.
              v8ServerName = br1.readLine(); 
              if (v8ServerName == null || v8ServerName.equals(""))
                 v8ServerName = serverName;
              serverType = "ICM";
              cppclass = icmCppClass;
              javaclass = icmJavaClass;
              axclass = icmAXClass;

              System.out.println("java/cpp/aix class "+ javaclass + " " + axclass + " " + cppclass);
           }
           // Recorded before the name is trimmed, so srvNameInfo keys are the untrimmed table
           // names.
           srvNameInfo.put(serverName, v8ServerName);
           serverName = v8ServerName;
      }
      dkSrv.setServerType(serverType);
      // Trimming makes, for example, "SRV1  " in the table match an existing "SRV1" in the system.
      String sServerName = serverName.trim();
      dkSrv.setName(sServerName);
      dkSrv.setDescription(descString);
      dkSrv.setJavaClass(javaclass);
      dkSrv.setCppClass(cppclass);
      dkSrv.setAXClass(axclass);
      dkSrv.setRemoteHost(sRHost);
      dkSrv.setRemotePort(iRPort);
      dkSrv.setConnectString(connect);
      dkSrv.setInitializationString(initstring);
      // An existing server is left as it is; its stored settings are not updated from the table
      // row.
      if ( srvNames.containsKey(sServerName) )
      { 
	String msg = "the server, " +  sServerName + ", already exist in the system ";
	rc = _writeLog.writeStringToFile(fWriter, msg);
      }
      else
      {
      	_dsAdmin.addServer(dkSrv);
	String msg = "add server to system, the server name and type is " +  sServerName + ", " + serverType;

	rc = _writeLog.writeStringToFile(fWriter, msg);
      }

      // Every row is stored by its table ID, whether or not it was added, so ID lookups work for
      // servers that already existed.
      serverInfo.put(serverID, dkSrv);
    }
    connection.commit();
  } 
  catch (Exception e)
  {
  	connection.rollback();
  	throw e;
  }
  finally { 
    try {
      if (rs != null) rs.close();
      stmt.close();
    }
    catch (Exception e) { }
  }
}

//Loads Associate Text Servers.
// 
//<P>This method queries the faassocserv table and associates each
//server with its text search server.
// 
//<P>This method must be called after loadServers()
//@see #loadServers
//

public void loadAssocServers(String schemaName, Connection connection) throws Exception
{
  String sQ;
  ResultSet rs = null;
  Statement stmt = null;

  Integer serverId, assocSrvID;
  String serverName, assocServerName;

  try
  {
    stmt = connection.createStatement();
    sQ = "select serverid, assocsrvid FROM ";
    
    sQ = sQ + this.schemaName + ".faassocserv ";
    rs = stmt.executeQuery(sQ);

    while (rs.next())
    {
      serverId = new Integer(rs.getInt(1));
      // Each serverid and assocsrvid in faassocserv must be a key in serverInfo; a missing one
      // makes get return null and the cast call throws a NullPointerException.
      serverName = ((DKServerMapDefFed) serverInfo.get(serverId)).getName();
      _dsAdmin.getServer(serverName);
      Integer idServer = new Integer(_dsAdmin.getServer(serverName).getServerID());

      assocSrvID = new Integer(rs.getInt(2));
      assocServerName = ((DKServerMapDefFed) serverInfo.get(assocSrvID)).getName();
      try
      {
      // Links the associated server as the text search server of serverName, both given by the
      // names stored in serverInfo.
      _dsAdmin.assocSearchServer(assocServerName, serverName);
      }
      catch (DKException e)
      {
         // error 2403 is tolerated, any other error is passed on
         if(e.getErrorId() != 2403)
         {
            throw e;
         }
      }
    }
    // Rolls back and rethrows on any error other than the tolerated 2403 from the association
    // call.
    connection.commit();
  } 
  catch (Exception e)
  {
  	connection.rollback();
  	throw e;
  }
  finally { 
    try {
      if (rs != null) rs.close();
      stmt.close();
    }
    catch (Exception e) { }
  }
}


  
/**
 * Holds one server row's fields through package-level getters and setters; as an inner class, each
 * instance needs an enclosing EIPProcServers.
 */
public class PFedServerInfo 
{
    private short _type;
    private String _name;
    private String _description;         // Server description
    private String _javaclass;
    private String _axclass;
    private String _cppclass;
    private String _parmstring;
    private String _initstring;
    private String _rhost;
    private int _rport;
    private int _id;

    short getType() {
      return(_type);
    }

    String getName() {
      return(_name);
    }

    String getJavaclass() {
      return(_javaclass);
    }

    String getCppclass() {
      return(_cppclass);
    }

    String getAxclass() {
      return(_axclass);
    }

    String getRHost() {
      return(_rhost);
    }

    int getRPort() {
      return(_rport);
    }
  
    String getDescription() {
      return(_description);
    }

    String getParmString() {
      return(_parmstring);
    }

    String getInitString() {
      return(_initstring);
    }

    int getId() {
      return(_id);
    }

    void setName(String name) {
      _name = name;
    }

    void setJavaclass(String javaclass) {
      _javaclass = javaclass;
    }


    void setCppclass(String cppclass) {
      _cppclass = cppclass;
    }

    void setAxclass(String axclass) {
      _axclass = axclass;
    }

    void setRHost(String rhost) {
      _rhost = rhost;
    }

    void setRPort(int rport) {
      _rport = rport;
    }

    void setDescription(String desc) {
      _description = desc;
    }

    void setParmString(String ps) {
      _parmstring = ps;
    }

    void setInitString(String is) {
      _initstring = is;
    }

    void setType(short type) {
      _type = type;
    }

    void setId(int id) {
      _id = id;
    }
  }

/**
* Retrieves the server name of the specified server.
*
* @param  idServer  The server ID to retrieve its server name.
* @return  The server name of the specified server.
*/

public String retrieveServerName(Integer idServer) throws DKException, Exception
{
  // A reload runs the whole server pass again, including the console questions for DL servers.
  if (serverInfo.isEmpty())
     loadServers(schemaName, connection);
  // An ID not in serverInfo makes get return null and the call throws a NullPointerException.
  return((DKServerMapDefFed) serverInfo.get(idServer)).getName();
}

/**
* Retrieves the newv8 server name of the specified server.
*
* @param  sName The old server name to retrieve the new server name.
* @return  The new server name of the specified server.
*/

public String retrieveMigV8ServerName(String sName)  throws DKException, Exception
{
   String sVName;
  // srvNameInfo stays empty when no DL server rows exist, in which case this check runs
  // loadServers again on each call.
  if (srvNameInfo.isEmpty())
     loadServers(schemaName, connection);

  // Servers that were never DL keep their old name.
  if (srvNameInfo.containsKey(sName))
       sVName = (String)srvNameInfo.get(sName);
  else
       sVName = sName;
      

  return sVName;

}

/**
* Retrieves the new server ID of the specified server.
*
* @param  idServer  The server ID (before ID re-mapping) to retrieve its new 
* server ID. (after ID re-mapping)
* @return  The new server ID of the specified server.
*/

public int retrieveNewServerId(Integer idServer)  throws DKException, Exception
{
   if (serverInfo.isEmpty())
       loadServers(schemaName, connection);
   // Resolves the table ID to the old name, maps it through srvNameInfo, then asks the system for
   // the ID of that name; for example, old ID 5 named "CM7A" and renamed "CM8A" returns the system
   // ID of "CM8A".
   String srvN = ((DKServerMapDefFed) serverInfo.get(idServer)).getName();
   DKServerMapDefFed srvInfoX = _dsAdmin.getServer(srvN);

   String sVname;

   if (srvNameInfo.containsKey(srvN))
       sVname = (String)srvNameInfo.get(srvN);
   else
       sVname = srvN;

   srvInfoX = _dsAdmin.getServer(sVname);
   return srvInfoX.getServerID();
}

public String retrieveNewServerName(Integer idServer)  throws DKException, Exception
{
   // Reloads if either map is empty, so a load with no DL servers reruns loadServers here too.
   if (serverInfo.isEmpty() || srvNameInfo.isEmpty())
       loadServers(schemaName, connection);
   String srvN = ((DKServerMapDefFed) serverInfo.get(idServer)).getName();
   String sVName;

   if (srvNameInfo.containsKey(srvN))
       sVName = (String)srvNameInfo.get(srvN);
   else
       sVName = srvN;
   return(sVName);
}

public String retrieveServerType(Integer idServer) throws DKException, Exception
{
   String sName, sType;

  if (serverInfo.isEmpty())
      loadServers(schemaName, connection);
  DKServerMapDefFed srvDef = (DKServerMapDefFed) serverInfo.get(idServer); 
  sName = srvDef.getName();
  // Returns the type string set in loadServers, which is "ICM" for a migrated DL server and the
  // faservertypes store type otherwise.
  sType = srvDef.getServerType();
  return(sType);
}   
}
