import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKEntityMgmtFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.server.DKDatastoreFed;

import java.io.BufferedWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Migrates the federated entities of the old schema. Each entity is made of attributes that
 * stand for server inventory entries; the server names come through EIPProcServers, as in
 * EIPProcInventory. Construction runs the whole migration.
 */
public class EIPProcEntity implements DKConstantFed
{
    /**
     * Keyed by the old ENTITYID; the value is the entity's name in the new system, for the steps
     * that name an entity by its old id.
     */
    Hashtable  entityInfo = new Hashtable();
    BufferedWriter fWriter;

    private DKDatastoreFed  _dsFed = null;
    private DKDatastoreAdminFed _dsAdmin;
    private DKEntityMgmtFed _entityMgmt = null;
    private EIPProcServers _serverFed = null;
    private EIPWriteLog _writeLog = null;
    private String schemaName = null;
    private  Connection connection = null;

    public EIPProcEntity(DKDatastoreFed fed, DKDatastoreAdminFed admin, EIPProcServers serverFed,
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
        this._entityMgmt = _dsAdmin.entityManagement();

        System.out.println("About to migrate federated entities. Please wait ...");
        loadEntities(this.schemaName, this.connection);
    }

    public void loadEntities(String schema, Connection con)
        throws Exception
    {
        // old ENTITYID -> the entity being built from its rows
        Hashtable entities = new Hashtable();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            // One row per attribute. The native entity and attribute names come from the
            // inventory's ENU entry, the same rows EIPProcInventory migrates.
            StringBuffer sqlQuery = new StringBuffer("select e.ENTITYID, e.ENTITYNAME, e.ENTITYDESC, ");
            sqlQuery.append("a.ATTRNAME, i.SERVERID, n.ENTITYNAME, n.ATTRNAME from ");
            sqlQuery.append(schema).append(".faentity e, ");
            sqlQuery.append(schema).append(".faentityattr a, ");
            sqlQuery.append(schema).append(".fainventory i, ");
            sqlQuery.append(schema).append(".fainventorynls n");
            sqlQuery.append(" where e.entityid = a.entityid and a.invid = i.invid and i.invid = n.invid and n.langcode = ?");
            stmt = con.prepareStatement(sqlQuery.toString());
            stmt.setString(1, "ENU");

            rs = stmt.executeQuery();
            while (rs.next())
            {
                Integer entityID = new Integer(rs.getInt(1));
                DKEntityDefFed entity = (DKEntityDefFed)entities.get(entityID);
                if (entity == null)
                {
                    entity = new DKEntityDefFed(this._dsFed);
                    entity.setName(rs.getString(2).trim());
                    entity.setDescription(rs.getString(3));
                    entities.put(entityID, entity);
                }
                String srvName = _serverFed.retrieveServerName(new Integer(rs.getInt(5)));
                entity.addAttribute(rs.getString(4).trim(), srvName, rs.getString(6), rs.getString(7));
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

        Hashtable existEntity = new Hashtable();
        String[] names = _entityMgmt.listEntityNames();
        for (int i = 0; i < names.length; i++)
        {
            existEntity.put(names[i], names[i]);
        }

        Enumeration enumer = entities.keys();
        while (enumer.hasMoreElements())
        {
            Integer entityID = (Integer) enumer.nextElement();
            DKEntityDefFed entity = (DKEntityDefFed) entities.get(entityID);
            if (existEntity.containsKey(entity.getName()))
            {
                EIPWriteLog.writeStringToFile(fWriter, "federated entity, " + entity.getName() + ", already exists");
            }
            else
            {
                _entityMgmt.add(entity);
                EIPWriteLog.writeStringToFile(fWriter, "federated entity, " + entity.getName() + ", is added to the system");
            }
            // An entity that was already there is recorded too, so its old id keeps resolving.
            entityInfo.put(entityID, entity.getName());
        }
    }

    /**
     * Retrieves the name in the new system of the entity with the old id, or null.
     */
    public String retrieveEntityName(Integer oldEntityID)
    {
        return (String) entityInfo.get(oldEntityID);
    }
}
