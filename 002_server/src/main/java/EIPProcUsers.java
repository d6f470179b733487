/*
 * Migrates privilege sets, users, user groups, access control lists and user-to-server mappings
 * from v7 tables read over JDBC into a v8 federated datastore, through its admin user-management
 * and authorization-management interfaces. The constructor runs the whole migration, calling the
 * five load methods in a fixed order because later steps read Hashtables that earlier ones fill.
 * loadPrivSets fills v7privSetDef and v8privSetDef. loadUsers reads v7privSetDef and adds the
 * users that loadUserGroups later fetches by name. loadACLs resolves privilege sets through
 * v8privSetDef. Most loads first snapshot what already exists in v8, then build v8 objects from v7
 * rows, log rejected or existing ones to fWriter, and record results keyed by v7 IDs.
 */
import com.ibm.mm.sdk.common.DKACLData;
import com.ibm.mm.sdk.common.DKAccessControlListFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKPrivilegeFed;
import com.ibm.mm.sdk.common.DKPrivilegeSetFed;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkAbstractAccessControlList;
import com.ibm.mm.sdk.common.dkAbstractPrivilege;
import com.ibm.mm.sdk.common.dkAbstractPrivilegeSet;
import com.ibm.mm.sdk.common.dkAccessControlList;
import com.ibm.mm.sdk.common.dkAuthorizationMgmt;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkUserDef;
import com.ibm.mm.sdk.common.dkUserGroupDef;
import com.ibm.mm.sdk.common.dkUserManagement;
import com.ibm.mm.sdk.server.DKDatastoreFed;
import com.ibm.mm.sdk.server.PUserPswdDecryptFed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * All state lives in instance Hashtables that are filled during construction, so an instance has
 * finished its migration once the constructor returns.
 */
public class EIPProcUsers implements DKConstantFed, DKMessageIdFed 
{
	  /**
	   * Maps a v7 privilege set ID string, as read from the first column of FAPRIVSETDEF, to the
	   * v8 DKPrivilegeSetFed that stands for it; loadPrivSets fills it and loadUsers reads it to
	   * derive each user's privilege set code.
	   */
	  private Hashtable   	v7privSetDef = new Hashtable();
    /**
     * Maps a v8 privilege set name to its set; it is seeded from the datastore and extended with
     * the sets that loadPrivSets creates, and loadACLs resolves ACL entries through it by name.
     */
    private Hashtable   	v8privSetDef = new Hashtable();
	  /**
	   * Maps a v7 user group ID (Integer) to a Vector of member dkUserDef objects; the first pass
	   * of loadUserGroups builds it with no repeated member name within a group.
	   */
	  private Hashtable   	groupUsers = new Hashtable();
	  /**
	   * Maps a v7 user ID (Integer) to the dkUserDef built for it; rows whose add failed with an
	   * unexpected error are left out.
	   */
	  public Hashtable   		userInfo = new Hashtable();
    /**
     * Holds the user names present in v8 before the user loop runs; adds made during the loop are
     * not put back into it.
     */
    public Hashtable   		existUserInfo = new Hashtable();
	  /**
	   * Maps a v7 group ID to the group def built for it, whether that def was passed to add or
	   * skipped because the group already existed.
	   */
	  public Hashtable   		userGroupInfo = new Hashtable();
    /**
     * Holds the group names present in v8 before the group pass runs.
     */
    public Hashtable   		existUserGrpInfo = new Hashtable();
	  /**
	   * Maps a v7 user ID to its DKUserMapDataFed; a later row for the same user replaces the
	   * earlier one, so a user mapped to several servers keeps only the last row read.
	   */
	  private Hashtable   	userMapInfo = new Hashtable();
	  /**
	   * Maps a v7 ACL ID string to a Vector of DKACLData entries, with at most one entry per user
	   * or group name.
	   */
	  private Hashtable   	aclInfo = new Hashtable();
 	  private DKDatastoreFed  			_dsFed = null;
    private dkDatastoreDef      _dsDef = null;
    private DKDatastoreAdminFed    _dsAdmin;
    private dkUserManagement  		_userMgmt=null;
    private dkAuthorizationMgmt 	_aclMgmt=null;
    private EIPProcServers 				_serverFed = null;
    private String lines = null;
    private String lines1 = null; 
    private BufferedReader istream;
    private BufferedReader istream1;
    /**
     * Scratch Vector that loadUserGroups and loadACLs reassign while they walk groupUsers and
     * aclInfo; it carries nothing from one call to the next.
     */
    private Vector v = new Vector();
    private EIPProcNLSWord nlsWord = null;
    private static Vector dataVec = new Vector();
    private String lineData=null;
    private String schemaName = null;
    private Connection connection = null;
    /**
     * Names the v7 administrative privilege set, which is redirected to eipAdminPriv. loadPrivSets
     * matches it ignoring case, while loadACLs matches it only exactly.
     */
    private static String userPriv = "UserPrivileges";
    private static String cordPriv = "CoordinatorPrivileges";
    private static String adminPriv = "AdminPrivileges";
    private static String eipAdminPriv = "SysAdminEIP";

    /**
     * Log destination for every EIPWriteLog.writeStringToFile call in this class.
     */
    private BufferedWriter fWriter = null;
    private EIPWriteLog _writeLog = null;


	  /**
	   * The call order below is required. Privilege sets come first because loadUsers reads
	   * v7privSetDef and loadACLs reads v8privSetDef. Users come before groups because
	   * loadUserGroups fetches each member from v8 with retrieveUserDef. An exception from any
	   * step stops the steps after it.
	   */
	  public EIPProcUsers(DKDatastoreFed dsFed, DKDatastoreAdminFed dsAdmin, EIPProcServers srv, 
                          EIPWriteLog log, BufferedWriter writer, String schemaName,
                          Connection conn) 
    throws Exception
	  {
		   try {
			    _dsFed = dsFed;
  	      _dsAdmin = dsAdmin;
	        _userMgmt = _dsAdmin.userManagement();
	        _aclMgmt  = _dsAdmin.authorizationMgmt();
          _writeLog = log;
          _serverFed = srv;          
          fWriter = writer;
          this.schemaName = schemaName;
          connection = conn;

System.out.println("About to migrate privilege sets. Please wait ...");		    
          loadPrivSets(this.schemaName, this.connection); 
		   	
System.out.println("About to migrate users. Please wait ...");		    
          loadUsers(this.schemaName, this.connection);
		   	
System.out.println("About to migrate user groups. Please wait ...");		    
          loadUserGroups(this.schemaName, this.connection);
		   	
System.out.println("About to migrate access control lists. Please wait ...");		    
          loadACLs(this.schemaName, this.connection);
		   	
System.out.println("About to migrate user mapping. Please wait ...");		    
          loadUserMaps(this.schemaName, this.connection);
		  }
     catch (Exception nex)
     {
            throw nex;
     }
	  }

  /**
   * Builds a table from trimmed v7 privilege set name to a Vector of v8 privileges by joining
   * FAPRIVSETS to FAPRIVSETDEF and translating each code with getV8Privilege. Codes that translate
   * to -1 are dropped, and a v8 ID already in the set's Vector is not added again. For example, a
   * set holding codes 8 and 9 gets a single privilege with ID 711, because both codes map to 711.
   * A set whose codes are all dropped still gets an empty Vector.
   */
  public Hashtable loadPrivInSets(String schemaName, Connection conn) 
    throws DKException, Exception
  {
     Hashtable privSetsTab = new Hashtable();

      Statement sm = null;
      ResultSet rs = null;

      try {
          String sql;

          sm = conn.createStatement();
      		
          // The join is ordered by PRIVSETID so that a set's rows arrive together, although the
          // grouping by name below does not depend on that order.
          sql = "SELECT B.PRIVSETNAME, A.PRIVCODE from "+ schemaName +".FAPRIVSETS A, "
                +schemaName+".FAPRIVSETDEF B ";
          sql += " WHERE A.PRIVSETID = B.PRIVSETID ORDER BY A.PRIVSETID";
          rs = sm.executeQuery(sql);
          String name = null;
          int code = 0;
          Vector v = null;
          DKPrivilegeFed priv1 = null;

    		  while (rs.next())
          {
             // The name is trimmed so that these keys match the trimmed lookup made in
             // loadPrivSets.
             name = rs.getString(1).trim();

             if ((v = (Vector)privSetsTab.get(name)) == null)
             {
                 v = new Vector();
                 privSetsTab.put(name, v);
             }

             code = rs.getInt(2);
             // Each call returns a new object, so duplicates must be found by comparing IDs, which
             // is what contains does.
             priv1 = getV8Privilege(code);                               

             EIPWriteLog.writeStringToFile( fWriter, "v7: priv set name = "+name+", priv id = "+
                                              code+", priv name = "+
                                              ((dkAbstractPrivilege)priv1).getName());

             if (priv1.getID() != -1)
             {
                 if (contains(v, priv1) == false)
                     v.addElement(priv1);  
             }

          }

	        // This commit ends the read transaction. On any failure the catch rolls back and
	        // rethrows, which stops the constructor before the later steps run.
	        conn.commit();
      }
	    catch (Exception nex)
      {
	         conn.rollback();
   		   throw nex;
	    }
      finally 
      {
          // Close errors are swallowed so that they cannot replace the result or an exception that
          // is already propagating.
          try 
          {
             if (rs != null) rs.close();
	           sm.close();
          }
          catch (Exception nex) {}
      };

      return privSetsTab;
  }

  /**
   * Searches linearly by privilege ID, because equal privileges are separate objects.
   */
  private boolean contains(Vector v, DKPrivilegeFed priv)
    throws Exception
  {
      int l = v.size();

      for (int ii = 0; ii < l; ii++)
      { 
          DKPrivilegeFed priv1 = (DKPrivilegeFed)v.elementAt(ii);
          if (priv1.getID() == priv.getID())
              return true;
      }
      
      return false;
  }

  // Maps a v7 privilege code to its v8 privilege ID; codes without a v8 counterpart get -1.
  private DKPrivilegeFed getV8Privilege(int code)
  {
      // Codes not listed in the switch, such as 0, 63 to 70, 86 to 90, 98 to 100 and anything
      // above 114, reach default and get this object back with no ID set by this method.
      DKPrivilegeFed priv = new DKPrivilegeFed(_dsFed);
      
      // Several v7 codes collapse onto one v8 ID: codes 8 through 16 all give 711, code 7 and
      // codes 17 through 23 give 710, and codes 84 and 114 both give 802.
      switch (code)
      {
          case 1:
            priv.setID(706);
            return priv;

          case 2:
            priv.setID(701);
            return priv;

          case 3:
            // A code with no v8 counterpart is marked with -1, which loadPrivInSets filters out.
            priv.setID(-1);
            return priv;

          case 4:
            priv.setID(708);
            return priv;

          case 5:
            priv.setID(709);
            return priv;
         
          case 6:
            priv.setID(707);
            return priv;

           case 7:
            priv.setID(710);
            return priv;

          case 8:
            priv.setID(711);
            return priv;

          case 9:
            priv.setID(711);
            return priv;

          case 10:
            priv.setID(711);
            return priv;

          case 11:
            priv.setID(711);
            return priv;

          case 12:
            priv.setID(711);
            return priv;

          case 13:
            priv.setID(711);
            return priv;

          case 14:
            priv.setID(711);
            return priv;

          case 15:
            priv.setID(711);
            return priv;

          case 16:
            priv.setID(711);
            return priv;


          case 17:
            priv.setID(710);
            return priv;
   
          case 18:
            priv.setID(710);
            return priv;
   
          case 19:
            priv.setID(710);
            return priv;

          case 20:
            priv.setID(710);
            return priv;

          case 21:
            priv.setID(710);
            return priv;

          case 22:
            priv.setID(710);
            return priv;

          case 23:
            priv.setID(710);
            return priv;

           case 24:
            priv.setID(-1);
            return priv;

            case 25:
              priv.setID(-1);
              return priv;

            case 26:
              priv.setID(-1);
              return priv;

            case 27:
              priv.setID(-1);
              return priv;

            case 28:
              priv.setID(-1);
              return priv;

            case 29:
              priv.setID(703);
              return priv;

            case 30:
              priv.setID(-1);
              return priv;

            case 31:
              priv.setID(-1);
              return priv;

             case 32:
              priv.setID(-1);
              return priv;

             case 33:
              priv.setID(-1);
              return priv;

             case 34:
              priv.setID(-1);
              return priv;

             case 35:
              priv.setID(-1);
              return priv;

             case 36:
              priv.setID(-1);
              return priv;

             case 37:
              priv.setID(-1);
              return priv;

             case 38:
              priv.setID(-1);
              return priv;

             case 39:
              priv.setID(-1);
              return priv;

             case 40:
              priv.setID(-1);
              return priv;

             case 41:
              priv.setID(715);
              return priv;

             case 42:
              priv.setID(-1);
              return priv;

             case 43:
              priv.setID(-1);
              return priv;

             case 44:
              priv.setID(-1);
              return priv;

             case 45:
              priv.setID(-1);
              return priv;

             case 46:
              priv.setID(-1);
              return priv;

             case 47:
              priv.setID(700);
              return priv;

             case 48:
              priv.setID(702);
              return priv;

             case 49:
              priv.setID(-1);
              return priv;

             case 50:
              priv.setID(-1);
              return priv;

             case 51:
              priv.setID(-1);
              return priv;

             case 52:
              priv.setID(-1);
              return priv;

             case 53:
              priv.setID(-1);
              return priv;

             case 54:
              priv.setID(-1);
              return priv;

             case 55:
              priv.setID(-1);
              return priv;

             case 56:
              priv.setID(-1);
              return priv;

             case 57:
              priv.setID(-1);
              return priv;

             case 58:
              priv.setID(-1);
              return priv;

             case 59:
              priv.setID(-1);
              return priv;
 
             case 60:
              priv.setID(-1);
              return priv;

             case 61:
              priv.setID(-1);
              return priv;

             case 62:
              priv.setID(-1);
              return priv;

             case 71:
              priv.setID(-1);
              return priv;

             case 72:
              priv.setID(-1);
              return priv;

             case 73:
              priv.setID(-1);
              return priv;

             case 74:
              priv.setID(-1);
              return priv;

             case 75:
              priv.setID(-1);
              return priv;

             case 76:
              priv.setID(-1);
              return priv;

            case 77:
              priv.setID(-1);
              return priv;

            case 78:
              priv.setID(-1);
              return priv;

            case 79:
              priv.setID(-1);
              return priv;

            case 80:
              priv.setID(-1);
              return priv;

            case 81:
              priv.setID(-1);
              return priv;

            case 82:
              priv.setID(-1);
              return priv;

            case 83:
              priv.setID(-1);
              return priv;

            case 84:
              priv.setID(802);
              return priv;

             case 85:
              priv.setID(-1);
              return priv;

             case 91:
              priv.setID(-1);
              return priv;

             case 92:
              priv.setID(-1);
              return priv;

             case 93:
              priv.setID(-1);
              return priv;

             case 94:
              priv.setID(-1);
              return priv;

            case 95:
              priv.setID(-1);
              return priv;

            case 96:
              priv.setID(-1);
              return priv;

            case 97:
              priv.setID(-1);
              return priv;

            case 101:
              priv.setID(900);
              return priv;

            case 102:
              priv.setID(-1);
              return priv;

            case 103:
              priv.setID(-1);
              return priv;

            case 104:
              priv.setID(-1);
              return priv;

            case 105:
              priv.setID(-1);
              return priv;

            case 106:
              priv.setID(905);
              return priv;

            case 107:
              priv.setID(906);
              return priv;

            case 108:
              priv.setID(907);
              return priv;

            case 109:
              priv.setID(908);
              return priv;

            case 110:
              priv.setID(-1);
              return priv;

            case 111:
              priv.setID(-1);
              return priv;

            case 112:
              priv.setID(-1);
              return priv;

            case 113:
              priv.setID(-1);
              return priv;

           case 114:
            priv.setID(802);
            return priv;
   

           default:
              return priv;
      }
  }


  /**
   * Makes sure each v7 privilege set, apart from the admin set, exists in v8, and records by v7
   * set ID which v8 set stands for it. A v7 set whose name is missing in v8 is created with the
   * privileges collected by loadPrivInSets. A set that is already present is reused unchanged, so
   * its v8 privileges are not merged with the v7 ones. The admin set is never created; it is
   * looked up under eipAdminPriv instead.
   */
  public void loadPrivSets(String schemaName, Connection conn) 
    throws DKException, Exception
  {
      Hashtable privSetsTab = loadPrivInSets(schemaName, conn);
      // Takes a snapshot of the v8 sets before any are created, keyed by their exact names.
      dkIterator iter = _aclMgmt.listPrivilegeSets().createIterator();
      dkAbstractPrivilegeSet privSetDef = null; 
      String privSetName = null;

      while (iter.more())
      {
          privSetDef = (DKPrivilegeSetFed)iter.next();
          EIPWriteLog.writeStringToFile(fWriter,"the v.8 priv set name is "+privSetDef.getName());  
          v8privSetDef.put(privSetDef.getName(), privSetDef); 
      }  
	
      Statement sm = null;
      ResultSet rs = null;
      try {
          sm = conn.createStatement();
          String sql = "select * from "+ schemaName +".faprivsetdef";
          rs = sm.executeQuery(sql);
          String privSetID = null;

		      while (rs.next())
          {
 		          privSetID = rs.getString(1);
              privSetName = rs.getString(2);
		          String desc = rs.getString(3);
              rs.getString(4);

              EIPWriteLog.writeStringToFile(fWriter,"the v.7 priv set def is "+privSetName);  
              DKPrivilegeSetFed privSet = null;
              Vector privSetV = null;

              // The test ignores case, so the admin set name in any casing is redirected.
              if (!privSetName.equalsIgnoreCase(adminPriv))
              {
                 if (v8privSetDef.containsKey(privSetName) == false)
                 {
                     EIPWriteLog.writeStringToFile(fWriter, "priv set: " +privSetName+ " not in v.8");

                     privSet = (DKPrivilegeSetFed)_aclMgmt.createPrivilegeSet();
                     privSet.setName(privSetName);
                     privSet.setDescription(desc);
                
                     // The lookup uses the trimmed name because loadPrivInSets stored its keys
                     // trimmed; a set with no rows there is created with an empty privilege list.
                     if ((privSetV = (Vector)privSetsTab.get(privSetName.trim())) == null)
                         privSetV = new Vector();
 
                     privSet.setPrivileges(privSetV);
                     System.out.println(" begin to add to v8 "+privSetName);
                     // This add has no try of its own, so a rejected add aborts the whole
                     // migration through the outer catch.
                     _aclMgmt.add(privSet);
                     System.out.println(" After add to v8 "+privSetName);
                     // The set is registered under the untrimmed name, so later v7 rows and
                     // loadACLs find it by that name.
                     v8privSetDef.put(privSetName, privSet);
                     EIPWriteLog.writeStringToFile(fWriter, privSetName+", added to v8, after add, the id = "+
                                                         privSet.getID() + " is generated ");
                 }
                 else
                 {
                     EIPWriteLog.writeStringToFile(fWriter, "Privilege set, "+privSetName+" , already exists");
                     privSet = (DKPrivilegeSetFed)v8privSetDef.get(privSetName);
                 }
               
              }
              else
              {
                  if (privSetName.equalsIgnoreCase(adminPriv))
                      privSetName = eipAdminPriv;
              
                  // This lookup yields null when v8 has no set of that name; the null is stored
                  // below, and loadUsers then gives the affected users the code -1.
                  privSet = (DKPrivilegeSetFed)v8privSetDef.get(privSetName);
              }

              // The key is the v7 set ID string exactly as read, which matches how loadUsers reads
              // PRIVSETID from FAUSERPRIV.
              v7privSetDef.put(privSetID, privSet);
		      }
	        conn.commit();
      }
	    catch (Exception nex)
      {
	         conn.rollback();
   		   throw nex;
	    }
      finally 
      {
          try 
          {
             if (rs != null) rs.close();
	           sm.close();
          }
          catch (Exception nex) {}
      };

  }

  /**
   * Recreates each v7 user in v8, joining FAUSERS with FAUSERPRIV so that each row carries the
   * user's v7 privilege set. Names are upper-cased, and the privilege set code becomes the ID of
   * the v8 set found through v7privSetDef, or -1 when no set was recorded for that v7 ID. New
   * users are placed in DefaultDomain.
   */
  public void loadUsers(String schemaName, Connection conn) 
    throws DKException, Exception
  {
      Statement sm = null;
      ResultSet rs = null;

      // Takes a snapshot of the user names present before this run. A name that appears on several
      // rows reaches add again each time, and the error check below decides the outcome.
      dkIterator iter = _userMgmt.listUserDefs().createIterator();
      dkUserDef userDef = null;
      String userName = null;

      while (iter.more())
      {
          userDef = (DKUserDataFed)iter.next();
          userName = userDef.getName();      
          existUserInfo.put(userName, userDef);
      }
      try {
          sm = conn.createStatement();
          String sql = "select a.userid, username, userpw, privsetid from ";
          sql += schemaName+".fausers a,";
          sql += schemaName+".fauserpriv b";
          sql += " WHERE a.userid = b.userid";

          rs = sm.executeQuery(sql);
          int userId = 0;
          Integer id = null;
          String enPwd = null, pwd = null;
          dkUserDef user = null;
	        DKPrivilegeSetFed	privSet = null;
          String privSetID = null;
          long privSetCode = -1;

		      while (rs.next())
          {
              userId = rs.getInt(1);
		          id = new Integer(userId);		
              userName = rs.getString(2).toUpperCase();
              enPwd = rs.getString(3);
              privSetID = rs.getString(4);
              // The v7 table holds the password encrypted; it is decrypted here and set as the
              // user's v8 password.
              pwd = PUserPswdDecryptFed.decrypt(enPwd);
              privSet = (DKPrivilegeSetFed)v7privSetDef.get(privSetID);

              // The code is reset for each row so that a user without a mapped set does not
              // inherit the previous row's code.
              privSetCode = -1;
              if (privSet != null)
              {
                  privSetCode = privSet.getID();
              }
 
              user = (dkUserDef) _userMgmt.createUserDef();
              ((DKUserDataFed)user).setUserName(userName);
              ((DKUserDataFed)user).setPassword(pwd);
              ((DKUserDataFed)user).setPrivSetCode(privSetCode);
              ((DKUserDataFed)user).setDomainName("DefaultDomain");
              ((DKUserDataFed)user).setSysPswd(false);
              ((DKUserDataFed)user).setPwdExpire(0);
              // A user found in the snapshot is not added or updated, but the def built for it is
              // still recorded in userInfo.
              if (existUserInfo.containsKey(userName))
              {
                  EIPWriteLog.writeStringToFile(fWriter, "User (" + userName + ") already exist in the system ***");
              }
              else
              {
	                 try {
	                     _userMgmt.add(user);
                       EIPWriteLog.writeStringToFile( fWriter, "User "+userName+", added to v8 ");
	                 }
                   catch (DKException dkex)
                   {
                       // Error 2613 is treated as the user already existing, as the log text says,
                       // and the user is still recorded. Any other error skips the row, so
                       // userInfo holds only users that were added or already existed.
                       if (dkex.getErrorId() != 2613)
                       {
                           EIPWriteLog.writeStringToFile(fWriter, " Add user " + userName + 
                                                    ", fail, error code =  " + dkex);
                           continue;
                       }
                       else
                            EIPWriteLog.writeStringToFile( fWriter, "User "+userName+", already exist in v8 ");
                   }
              }
              // The key is the v7 user ID, so a user repeated in the join overwrites its earlier
              // entry.
              userInfo.put(id, user);
		      }
	        conn.commit();
      }
	    catch (Exception nex)
      {
	         conn.rollback();
   		   throw nex;
	    }
      finally 
      {
          try 
          {
             if (rs != null) rs.close();
	           sm.close();
          }
          catch (Exception nex) {}
      }

  }

  /**
   * Recreates the v7 per-server logins of federated users. Each FAUSERMAP row, joined with FAUSERS
   * and FASERVERS, supplies the federated user name, the server name and the stored server
   * credentials. The server password is decrypted before it is set. No snapshot of existing
   * mappings is taken; duplicates are recognised only through the add error.
   */
  public void loadUserMaps(String schemaName, Connection conn) 
    throws DKException, Exception
  {
      Statement sm = null;
      ResultSet rs = null;
      dkAbstractPrivilegeSet  privSet = null;

      try {
          sm = conn.createStatement();
 
          String sql = "select a.userid, username, b.serverid, servername,";
                 sql += "srvusername, srvuserpw ";
          sql += " FROM "+schemaName+".fausers a, ";
          sql +=  schemaName+".fausermap b, ";
          sql +=  schemaName+".faservers c ";
          sql += " WHERE a.userid=b.userid and b.serverid=c.serverid ";
          rs = sm.executeQuery(sql);

          String fedUserName = null;
          String mapUserName = null;
          String mapPwd = null;
          String newMapPwd = null;
          String srvName = null;
          String newSrvName = null;
          int userId = 0;

		      while (rs.next())
          {
   	          privSet = (dkAbstractPrivilegeSet) _aclMgmt.createPrivilegeSet();
 		          userId = rs.getInt(1);
		          Integer id = new Integer(userId);			
              // Upper-cased as loadUsers stores user names in v8.
              fedUserName = rs.getString(2).toUpperCase();
              rs.getInt(3);
              srvName = rs.getString(4);
              mapUserName = rs.getString(5);
              mapPwd = rs.getString(6);
              newMapPwd = PUserPswdDecryptFed.decrypt(mapPwd);
              // The name is looked up in srvNameInfo of the EIPProcServers passed to the
              // constructor; a null result falls back to the v7 server name below.
              newSrvName = (String)_serverFed.srvNameInfo.get(srvName);
              DKUserMapDataFed userMap = new DKUserMapDataFed();
 
              if (newSrvName != null)
                  userMap.setMapServerName(newSrvName);
              else
                  userMap.setMapServerName(srvName);

              userMap.setFedUserName(fedUserName);
              userMap.setMapUserName(mapUserName);
              userMap.setMapPassword(newMapPwd);
              try {
                 ((DKUserMgmtFed)_userMgmt).addMapUser(userMap);
                 EIPWriteLog.writeStringToFile(fWriter, "user mapping " + fedUserName+" "+srvName+" "+
	  	 			                                                                          mapUserName+", added to v8 ");
              }
              catch (DKException dke)
              {
                  // Error 2403 is treated as the mapping already existing, as its log text says,
                  // and the map is still recorded; any other error skips recording.
                  if (dke.getErrorId() != 2403)
                  {
                     EIPWriteLog.writeStringToFile(fWriter, " Add user mapping fail, " + fedUserName+" "+
                                                srvName+" "+ mapUserName+" error code =  " + dke);
                     continue;
                  }
                  else
                      EIPWriteLog.writeStringToFile(fWriter, "user mapping " + fedUserName+" "+srvName+" "+
	  	 			                                                             mapUserName+", already exist  ");

              }
              userMapInfo.put(id, userMap);
            }
	          conn.commit();
      }
	    catch (Exception nex)
      {
	         conn.rollback();
   		   throw nex;
	    }
      finally 
      {
          try 
          {
             if (rs != null) rs.close();
	           sm.close();
          }
          catch (Exception nex) {}
      };
		
  }

  /**
   * Works in two passes. The first joins FAUSERGRPMAP with FAUSERS and collects each member's v8
   * user def, fetched by upper-cased name, under its v7 group ID in groupUsers. The second reads
   * each group's name from FANLSWORD and builds a PublicDomain group holding those members. It
   * then adds the group unless a group of that name existed before the run. Users must already be
   * in v8, which is why the constructor calls loadUsers first.
   */
  public void loadUserGroups(String schemaName, Connection conn) 
    throws DKException, Exception
  {
      Statement sm =  null;
      ResultSet rs = null;
      dkUserDef userDef = null; 
      dkUserGroupDef groupDef = null;

      try {

          dkIterator iter = _userMgmt.listUserGroupDefs().createIterator();
          String groupName1 = null;

          while (iter.more())
          {
             groupDef= (DKUserGroupDataFed)iter.next(); 
             groupName1 = groupDef.getName();
             existUserGrpInfo.put(groupName1, groupDef);
          }
          sm = conn.createStatement();
          String sql =  "select MAPGRP, MAPUSER, USERNAME FROM ";
          sql += schemaName+".fausergrpmap a, "+schemaName+".fausers b ";
          sql += " WHERE b.userid = a.mapuser";
          rs = sm.executeQuery(sql);
          int groupId = 0;
          String userName2 = null;

		      while (rs.next())
          {
       	      groupId = rs.getInt(1);
		          Integer id = new Integer(groupId);			
              rs.getInt(2);
		          // Upper-cased as loadUsers stores user names in v8.
		          userName2 = rs.getString(3).toUpperCase();
          
		          // The member is fetched from v8 rather than taken from userInfo, so a user that
		          // existed in v8 before the run is found too.
		          userDef = (dkUserDef)_userMgmt.retrieveUserDef(userName2);

              System.out.println("EIPProcUsers -- loadUserGroup -- user name in group, group id is "+groupId+ " user name "+userName2);

                int found = 0;

		            // Members are deduplicated by name within a group, so a user mapped twice to
		            // the same v7 group is added only once.
		            if (groupUsers.containsKey(id))
 		            {  
                    v = (Vector)groupUsers.get(id);
                    for (int i = 0; i < v.size(); i++)
                    {
                        dkUserDef memberDef = (dkUserDef)v.elementAt(i);
                        String userName1 = memberDef.getName();
                        if (userName1.equals(userName2))
                        {
                            System.out.println(" found name are equal "+memberDef.getName()+" "+userName2);
                            found = 1;
                            break;
                        } 
                    }
   			            if (found == 0)
                         v.addElement(userDef);
		            }
		            else
		            {   v = new Vector();
		  	            v.addElement(userDef);
                    groupUsers.put(id, v);
  		          }
	            }
	            conn.commit();
          }
	        catch (Exception nex)
          {
		            conn.rollback();
   		        throw nex;
	        }
          finally
          {
              // Closed here as well, since the finally below is not reached when this pass throws.
              try
              {
                 if (rs != null) rs.close();
                 sm.close();
              }
              catch (Exception nex) {}
          }
  
              Statement sm1 = null;
              ResultSet rs1 = null;

          try {
            /* user-group def */
              sm1 = conn.createStatement();

              String sql1 =  "select ugroupid, ugroupnlsid, word, ugrptypenlsid FROM ";
              sql1 += schemaName+".fausergroups a, "+schemaName+".fanlsword b ";
              sql1 += " WHERE b.nlsid = a.ugroupnlsid";
              rs1 = sm1.executeQuery(sql1);

              String groupName = null;
              String msg = null;
              Integer ugrpID = null;

              while (rs1.next())
              {
  		              // The value is autoboxed to Integer so that it matches the Integer keys of
  		              // groupUsers from the first pass.
  		              ugrpID = rs1.getInt(1);
  		              rs1.getInt(2);
  		              // The group name is the NLS word joined through UGROUPNLSID, upper-cased;
  		              // two v7 groups with the same word produce the same v8 name.
  		              groupName = rs1.getString(3).toUpperCase();

                  groupDef = (dkUserGroupDef) _userMgmt.createUserGroupDef();
                  groupDef.setName(groupName);
                  ((DKUserGroupDataFed)groupDef).setDomainName("PublicDomain");

                  v = (Vector)groupUsers.get(ugrpID);
                   
                  if (v != null)
                  {

 	             for (int i = 0; i < v.size(); i++)
                  { 
                      userDef = (dkUserDef)v.elementAt(i);
                      String userName = userDef.getName();
                      try {
                          // Members are attached to the definition before it is added, so a newly
                          // added group arrives with its members.
                          groupDef.addUser(userDef);
                          msg = "user, " + userName + ", added to user group " + 
                                               groupName;
                          System.out.println(msg);
                          EIPWriteLog.writeStringToFile(fWriter, msg);
                      }
                      catch (DKException dkex)
                      {
                          // Error 2601 is logged as the user already being in the group; other
                          // errors are logged too, and the remaining members are still tried.
                          if (dkex.getErrorId() != 2601)
                          {
                               msg = "Add user ";
                               msg += userName+", in "+groupName+"fail ";
                               EIPWriteLog.writeStringToFile(fWriter, msg);
                          }
                          else
                          {
                             msg = "User " + userName + ", already exist in the group "+
                                                               groupName;
                             EIPWriteLog.writeStringToFile(fWriter, msg);
                          }
                      }	
                }
                  }
			            // A group named in the pre-run snapshot is only logged and not passed to
			            // add, although its def is still recorded below.
			            if (existUserGrpInfo.containsKey(groupName))
	                  EIPWriteLog.writeStringToFile(fWriter, "the user group (" + groupName + ") already exist in the system");
			            else
			            {
			                try {
			                    _userMgmt.add(groupDef);
                          EIPWriteLog.writeStringToFile(fWriter, "user group, " + groupName + ", added to v8 ");
 			                 }
                       catch (DKException dkex)
                       {  
                         // Error 2614 is logged as the group already existing and the def is still
                         // recorded; any other error skips recording for that group.
                         if (dkex.getErrorId() != 2614)
                         {
                              EIPWriteLog.writeStringToFile(fWriter, "Add user group " + groupName + " fail");
                              continue;
                         }
                         else
                         {
                              EIPWriteLog.writeStringToFile(fWriter, "User group " + groupName + ", already exist in V8");

                         }
                       }
			           }
                 userGroupInfo.put(ugrpID, groupDef);				
              }
	        conn.commit();
          }
	        catch (Exception nex)
          {
		        conn.rollback();
   		   throw nex;
	     }
        finally 
        {
            try 
            {
               if (rs != null) rs.close();
	            sm.close();
               if (rs1 != null) rs1.close();
	            sm1.close();
            }
            catch (Exception nex) {}
        };


  }

  /**
   * Rebuilds the v7 ACLs in v8 in two passes followed by a merge. The first pass joins FAACL,
   * FAACLDEF and FAPRIVSETDEF into one DKACLData per entry, kept in aclInfo under the v7 ACL ID.
   * The second pass builds an empty ACL, with name and description, for each FAACLDEF row. The
   * merge then attaches each ACL's entries and adds the ACL unless one with its trimmed name
   * existed before the run.
   */
  public void loadACLs(String schemaName, Connection conn) 
    throws DKException, Exception
  {	
      dkAbstractAccessControlList aclList = null;
      DKPrivilegeSetFed privSetF = null;
      String privSetName = null;
      String aclId = null;
      DKACLData aclData = null;
      Statement sm = null;
      ResultSet rs =null;
            
      Hashtable aclHead = new Hashtable();

      try { 
            // Takes a snapshot of the existing v8 ACL names, which the merge consults.
            dkIterator iter = _aclMgmt.listAccessControlLists().createIterator();
      
            while (iter.more())
            {
                aclList = (DKAccessControlListFed)iter.next();
                aclHead.put(aclList.getName(), aclList);
            }

            sm = conn.createStatement();
            String sql = "select a.ACLID, PRIVSETNAME, USRGRP, USRGRPTYPE from ";
            sql += schemaName+".faacl a, "+schemaName+".faacldef b, ";
            sql += schemaName+". faprivsetdef c";
            sql += " WHERE a.aclid = b.aclid and a.privsetid = c.privsetid ";

            rs = sm.executeQuery(sql);
            String entryName = null;
            String userGrpName =  null;
            short grpType = 0;
	          boolean found = false;
		 
		      while (rs.next())
          {   
              aclId = rs.getString(1);
              privSetName = rs.getString(2);
              userGrpName = rs.getString(3);
              grpType = rs.getShort(4);
              System.out.println(" the ACLID = "+aclId+"privSetName "+privSetName+" user/group name = "+userGrpName);

              // This comparison is exact, unlike the case-insensitive one in loadPrivSets.
              if (privSetName.equals(adminPriv))
                  privSetName = eipAdminPriv;

              // The set is resolved by name through v8privSetDef, which loadPrivSets must already
              // have filled; a name absent there leaves the entry with a null set.
              privSetF = (DKPrivilegeSetFed)v8privSetDef.get(privSetName);
  
              aclData =  new DKACLData();
              aclData.setPrivilegeSet(privSetF);	
              aclData.setUserGroupName(userGrpName);
              // v7 patron types 1, 2 and 3 become 0, 1 and 2, and any other value passes through
              // unchanged; for example 3 becomes 2, while 5 stays 5.
              if (grpType == 1)
                  grpType = 0;
              else if (grpType == 2)
                  grpType = 1;
              else if (grpType == 3)
                  grpType = 2; 
              aclData.setPatronType(grpType);
			
			    // Entries are unique by user or group name within an ACL; a later row for the same
			    // name is dropped, so the first privilege set read for that name wins.
			    if (aclInfo.containsKey(aclId))
			    {
				     v = (Vector)aclInfo.get(aclId);
                  found = false;
                  for (int i = 0; i < v.size(); i++)
                  {
                      entryName = ((DKACLData)v.elementAt(i)).getUserGroupName();
                      if (entryName.equals(userGrpName))
                      {
                          found = true;
                          break;
                      }
						} 
   					if (found == false)
	             v.addElement(aclData);
			    }
			    else
			    {
 			 	 	  v = new Vector();
			 		  v.addElement(aclData);
					  aclInfo.put(aclId, v);
			    }
		    }
		    conn.commit();
       }		 
	     catch (Exception nex)
       {
		     conn.rollback();
		     throw nex;
	    }
       finally
       {
           // Closed here as well, since the finally below is not reached when this pass throws.
           try
           {
              if (rs != null) rs.close();
              sm.close();
           }
           catch (Exception nex) {}
       }
           
      /*  get the acl definition */
      dkAccessControlList aclListDef = null;
      Statement sm1 = null;
      ResultSet rs1 = null;
	    Hashtable aclHeadF = new Hashtable();

   	  try { 
	           sm1 = conn.createStatement();
              	 
             String sql =  "select aclid, aclname, acldesc, nlscode from ";
             sql += schemaName+".faacldef";

             rs1 = sm1.executeQuery(sql);
						 
 		         String aclDesc =  null;

  		       String aclName = null;  
			  
		         while (rs1.next())
             {
   			         aclId = rs1.getString(1);
                 aclName = rs1.getString(2);
                 aclDesc = rs1.getString(3);
                 rs1.getString(4);

			           aclListDef = (dkAccessControlList) _aclMgmt.createAccessControlList();
                 ((DKAccessControlListFed)aclListDef).setName(aclName);
  	             ((DKAccessControlListFed)aclListDef).setDescription(aclDesc);

			           // Only the first definition row read for each v7 ACL ID is kept.
			           if (!aclHeadF.containsKey(aclId))
			           {
				             aclHeadF.put(aclId, aclListDef);
			           }
		         }
			       conn.commit();
          }												
          catch (Exception dke)
          {
              conn.rollback();
              throw dke;
	        }
          finally 
          {
              try
              {
                 if (rs != null) rs.close(); 
			     	    sm.close();
				       if (rs1 != null) rs1.close();
  			       sm1.close();
              }
              catch (Exception nex) {}
         
              // This merge sits in the finally block, so it runs after the closes even when the
              // definition query threw, before that exception propagates. Hashtable enumeration
              // gives no defined order in which the ACLs are added.
              Enumeration e = aclHeadF.keys();
              Object prgID = null;
              String aclID = null;
	            dkAccessControlList acl = null;
              String name = null;

			        while (e.hasMoreElements()) 
              {
                  aclID = (String)e.nextElement();
                  acl = (dkAccessControlList) aclHeadF.get(aclID);
                  name = acl.getName();                
                  // An ACL that has no v7 entries is added with none.
                  v = (Vector)aclInfo.get(aclID);

                  if (v != null)
                  {
                      for (int i = 0; i < v.size(); i++)
                      {
                          aclData = (DKACLData)v.elementAt(i);
   				              acl.addACLData(aclData);
   		              }
                  }

                  // The trimmed name is checked against the pre-run snapshot; a match is only
                  // logged and the ACL is not added.
                  if (aclHead.get(name.trim()) == null)
                  {
		                  try {
                          _aclMgmt.add(acl);                               	                 	 
                          aclId = "The ACL,  " + name + ", added to v8 ";
                          EIPWriteLog.writeStringToFile(fWriter, aclId);
                      }
                      catch (DKException dkex)
                      { 
                          // Error 2593 is logged as the ACL already existing; any other error is
                          // logged with its ID, and the loop moves on to the next ACL.
                          if (dkex.getErrorId() != 2593)
                          {
                             aclId = " Add ACL fail ";
                             aclId += name + " the error code ="+dkex.getErrorId();
                             EIPWriteLog.writeStringToFile(fWriter, aclId);
                             continue;
                          }
                          else
	                           EIPWriteLog.writeStringToFile(fWriter, "The ACL " + name + ", already exists ");
                      }
                  }
                 else {
			               EIPWriteLog.writeStringToFile(fWriter, "The ACL (" + name + ") already exists");
                 
			             }
                 prgID = new Long(((DKAccessControlListFed)acl).getID());
              }
          }

 }

}
