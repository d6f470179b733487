/*
 * Copies attribute inventory definitions from a source schema's FAINVENTORY and FAINVENTORYNLS
 * tables into the federated datastore's server inventory. The constructor stores its
 * collaborators, gets the inventory manager from the admin object and then runs loadInventory at
 * once, so building an instance performs the migration. loadInventory first reads every English
 * row into inventoryInfo. It then lists the target inventory under the same key form and adds only
 * the definitions whose key is absent, writing one log line per definition to fWriter. Server ids
 * and names are translated through the EIPProcServers instance, which must already hold a mapping
 * for each source server id.
 */
import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKServerInventoryMgmtFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKServerMgmtImpFed;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDSAdminFed;
import com.ibm.mm.sdk.server.DKDatastoreFed;

import java.io.BufferedWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EIPProcInventory implements DKConstantFed
{
    /**
     * Source definitions keyed by "serverName:entityName:attrName", filled by loadInventory's
     * first phase and read by its second; when two rows produce the same key, only the last row
     * read is kept.
     */
    Hashtable  inventoryInfo = new Hashtable();
    Hashtable  serverInfo = new Hashtable();
    String     lineData  = null;
    String     lines1    = null;
    BufferedWriter fWriter;

    private DKServerMapDefFed dkSrv = null;
    private DKServerMgmtImpFed dkSrvMgmt = null;
    private transient PDSAdminFed _admFed = null;
    private DKDatastoreFed  _dsFed = null;
    private DKDatastoreAdminFed _dsAdmin;
    private EIPProcServers _serverFed = null;
    private EIPWriteLog _writeLog = null;
    private static Vector dataVec = new Vector();
    private String schemaName = null;
    private  Connection connection = null;
    private  DKServerInventoryMgmtFed srvInvMgmt = null;

    public EIPProcInventory(DKDatastoreFed fed, DKDatastoreAdminFed admin, EIPProcServers serverFed,
                            EIPWriteLog log, BufferedWriter fWriter, String schemaName, Connection connection)
        throws DKException, Exception
    {
        this._dsFed = fed;
        this._dsAdmin = admin;
        this._serverFed = serverFed;
        this.schemaName = schemaName;
        this.connection = connection;
        this._writeLog = log;
        this.fWriter = fWriter;
        // The inventory manager is fetched before loadInventory runs because the second phase both
        // lists and adds through it.
        srvInvMgmt = _dsAdmin.inventoryManagement();

        System.out.println("About to migrate server inventory. Please wait ...");
        loadInventory(this.schemaName, this.connection);
    }

    /**
     * Works in two phases: the read inside try, whose failure rolls back con and rethrows, and the
     * comparison and additions after finally, which do not involve con's transaction.
     */
    public void loadInventory(String schema, Connection con )
        throws Exception
        {
           Statement stmt = null;
           ResultSet rs = null;
           try
           {
             stmt = con.createStatement();
             StringBuffer sqlQuery = new StringBuffer("select a.INVID, SERVERID, ");
             sqlQuery.append("DATATYPE, SCALE, PRECISION, STATUS, LOWERLIMIT, UPPERLIMIT,");
             sqlQuery.append("CONTROL, LENGTH, ENTITYNAME, ATTRNAME from ");
             sqlQuery.append(schema);
             sqlQuery.append(".fainventory a,");
             sqlQuery.append(schema);
             sqlQuery.append(".fainventorynls b");
             // The join keeps only rows whose NLS entry has language code ENU, so an inventory id
             // with no English name row is not migrated at all.
             sqlQuery.append(" where a.invid=b.invid and langcode ='ENU' ");

             rs = stmt.executeQuery(sqlQuery.toString());
             while (rs.next())
             {
               int invID = rs.getInt(1);

               int serverID = rs.getInt(2);
               Integer serverIDAtt = new Integer(serverID);
               short dataType = rs.getShort(3);
               int scale = rs.getInt(4);
               int precision = rs.getInt(5);
               short status = rs.getShort(6);
               int lowerLimit = rs.getInt(7);
               int upperLimit = rs.getInt(8);
               short control = rs.getShort(9);
               int length = rs.getInt(10);
               String entityname = rs.getString(11);
               String attrname = rs.getString(12);


               DKAttrInventoryDefFed def = new DKAttrInventoryDefFed(this._dsFed);

               String srvName = _serverFed.retrieveServerName(serverIDAtt);
               // The source server id is replaced by the id from retrieveNewServerId, while the
               // name comes from retrieveServerName; that name also becomes the first part of the
               // map key.
               def.setServerID(_serverFed.retrieveNewServerId(serverIDAtt));
               def.setServerName(srvName);

               def.setType(dataType);
               def.setSize(length);
               def.setScale(scale);
               def.setPrecision(precision);

               def.setMin(lowerLimit);
               def.setMax(upperLimit);


               // control bits: 0x04 queryable, 0x02 updatable, 0x01 nullable, 0x08 text searchable
               def.setControl(control);
               def.setName(attrname);
               def.setEntityName(entityname);

               // Each flag is set from its own bit of control; for example control 5 (binary 0101)
               // gives queryable and nullable true, and updatable and text searchable false.
               if ((control & 0x0004) != 0 )
                 def.setQueryable(true);
               else
                 def.setQueryable(false);
               if ((control & 0x0002) != 0 )
                 def.setUpdatable(true);
                else
                  def.setUpdatable(false);
               if ((control & 0x0001) != 0)
                  def.setNullable(true);
               else
                 def.setNullable(false);
               if ((control & 0x0008) != 0)
                 def.setTextSearchable(true);
               else
                 def.setTextSearchable(false);

               // Built in the same form as the target keys below, so a definition counts as
               // present only when server name, entity name and attribute name all match exactly,
               // including case and spacing.
               String srcTemp = srvName + ":" + entityname + ":" + attrname;
               this.inventoryInfo.put(srcTemp, def);
          }
          con.commit();
           } catch (Exception e) {
            con.rollback();
            throw e;
          } finally {
            try {
                if (rs != null) rs.close();
                stmt.close();
            } catch (Exception e) {
            }
          }



          Vector vec1 = new Vector();

          Hashtable desSrvInvInfo = new Hashtable();
          // The target inventory is read once, after all source rows are loaded, into
          // desSrvInvInfo, which is then used only for lookups.
          dkIterator iterDes =  srvInvMgmt.listInventory().createIterator();
          DKAttrInventoryDefFed curInventory ;
          while(iterDes.more())
          {
            curInventory = (DKAttrInventoryDefFed)iterDes.next();
            String curInv = curInventory.getServerName() + ":"+curInventory.getEntityName() + ":"+curInventory.getName();
            desSrvInvInfo.put(curInv, curInventory);
          }


          //key = server name:entity name:attribute name
          Enumeration enumer = this.inventoryInfo.keys();
          while (enumer.hasMoreElements())
          {
            String key = (String) enumer.nextElement();


            DKAttrInventoryDefFed invInfo = (DKAttrInventoryDefFed)this.inventoryInfo.get(key);

            // A key missing from the target leads to addInventory; an exception there leaves the
            // loop, and definitions added before it are not undone by this method.
            if (desSrvInvInfo.get(key) == null )
            {
               srvInvMgmt.addInventory(invInfo);
               String temp = "add server inventory for server, " + invInfo.getServerName() ;
               EIPWriteLog.writeStringToFile(fWriter, temp);
            }
            else
            {
               String temp = "server inventory, " + invInfo.getServerName() + ":"+invInfo.getEntityName() + ":"+invInfo.getName() + ", already exists in v.8";
               EIPWriteLog.writeStringToFile(fWriter, temp);
            }

         }
        }


}
