/*
 * Builds one search template per row of the old fasearchtempl table and adds the users of
 * fasearchtempluser to them. It then adds to the new system each template whose name is not
 * already listed there, and logs either outcome. Names and descriptions come from the static
 * EIPProcNLSWord.nlsWordList, entity names come from EIPProcEntity, and users come from
 * EIPProcUsers.userInfo, so those must be filled before this class is constructed. The
 * old-database reads commit together or roll back together; templates are added only after they
 * succeed.
 */
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKSearchTemplateMgmtFed;
import com.ibm.mm.sdk.common.dkUserDef;
import com.ibm.mm.sdk.server.DKDatastoreFed;

import java.io.BufferedWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Migrates the search templates of the old schema. A template's name and description are NLS
 * words (EIPProcNLSWord), it searches a federated entity (EIPProcEntity), and the users allowed
 * to use it are the migrated users (EIPProcUsers). Construction runs the whole migration.
 */
public class EIPProcSearchTemplates implements DKConstantFed
{
    /**
     * Keyed by the old TEMPLATEID; the value is the template built from the old rows.
     */
    Hashtable  templateInfo = new Hashtable();
    /**
     * The log that EIPWriteLog.writeStringToFile appends each template's outcome to.
     */
    BufferedWriter fWriter = null;

    private DKDatastoreFed  _dsFed = null;
    private DKDatastoreAdminFed _dsAdmin;
    /**
     * Taken from the admin object in the constructor; used to list existing template names and to
     * add new ones.
     */
    private DKSearchTemplateMgmtFed _templateMgmt = null;
    private EIPProcNLSWord _nlsWord = null;
    private EIPProcUsers _users = null;
    private EIPProcServers _serverFed = null;
    /**
     * Resolves old ENTITYIDs to entity names, so it must be constructed first, because
     * construction runs the entity migration.
     */
    private EIPProcEntity _entity = null;
    private EIPWriteLog _writeLog = null;
    private String schemaName = null;
    private  Connection connection = null;

    public EIPProcSearchTemplates(DKDatastoreFed fed, DKDatastoreAdminFed admin, EIPProcNLSWord nlsWord,
                                  EIPProcUsers users, EIPProcServers serverFed, EIPProcEntity entity,
                                  EIPWriteLog log, BufferedWriter fWriter, String schemaName, Connection connection)
        throws DKException, Exception
    {
        this._dsFed = fed;
        this._dsAdmin = admin;
        this._nlsWord = nlsWord;
        this._users = users;
        this._serverFed = serverFed;
        this._entity = entity;
        this._writeLog = log;
        this.fWriter = fWriter;
        this.schemaName = schemaName;
        this.connection = connection;
        // Must be set before loadSearchTemplates runs, because that method lists and adds through
        // it.
        this._templateMgmt = _dsAdmin.searchTemplateManagement();

        System.out.println("About to migrate search templates. Please wait ...");
        // The migration runs inside the constructor, so any failure comes out of the constructor
        // as an exception.
        loadSearchTemplates(this.schemaName, this.connection);
    }

    public void loadSearchTemplates(String schema, Connection con)
        throws Exception
    {
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = con.createStatement();
            // Reads one template per row; a repeated TEMPLATEID would replace the earlier template
            // in templateInfo.
            rs = stmt.executeQuery("select TEMPLATEID, NAMENLSID, DESCNLSID, ENTITYID from " + schema + ".fasearchtempl");
            while (rs.next())
            {
                Integer templateID = new Integer(rs.getInt(1));
                DKSearchTemplateFed template = new DKSearchTemplateFed(this._dsFed);
                // An NLS id with no word in nlsWordList gives a null name, because Hashtable.get
                // returns null for a missing key.
                template.setName((String) EIPProcNLSWord.nlsWordList.get(new Integer(rs.getInt(2))));
                template.setDescription((String) EIPProcNLSWord.nlsWordList.get(new Integer(rs.getInt(3))));
                // An old entity id that EIPProcEntity did not record gives a null entity name.
                template.setEntityName(_entity.retrieveEntityName(new Integer(rs.getInt(4))));
                templateInfo.put(templateID, template);
            }

            // The users allowed to use each template, under the names they were migrated with.
            // A user who was not migrated is left out.
            rs = stmt.executeQuery("select TEMPLATEID, USERID from " + schema + ".fasearchtempluser");
            // Running the second query on the same Statement closes the first ResultSet, as JDBC
            // requires, so only this result set is still open for the finally block.
            while (rs.next())
            {
                DKSearchTemplateFed template = (DKSearchTemplateFed) templateInfo.get(new Integer(rs.getInt(1)));
                // userInfo is keyed by the old USERID, and its values are the users as they were
                // migrated.
                dkUserDef user = (dkUserDef) _users.userInfo.get(new Integer(rs.getInt(2)));
                if (template != null && user != null)
                {
                    template.addUser(user.getName());
                }
            }
            // Only reads happen in this block, so the commit ends the read transaction; on failure
            // the code rolls back and rethrows the original exception.
            con.commit();
        } catch (Exception e) {
            con.rollback();
            throw e;
        } finally {
            try {
                if (rs != null) rs.close();
                // Errors while closing are swallowed so they cannot replace the result or the
                // exception of the try block.
                stmt.close();
            } catch (Exception e) {
            }
        }

        Hashtable existTemplate = new Hashtable();
        // Names already in the new system; the table is used only as a set keyed by the exact
        // name.
        String[] names = _templateMgmt.listSearchTemplateNames();
        for (int i = 0; i < names.length; i++)
        {
            existTemplate.put(names[i], names[i]);
        }

        // Hashtable order is unspecified, so templates are added and logged in no fixed order.
        Enumeration enumer = templateInfo.elements();
        while (enumer.hasMoreElements())
        {
            DKSearchTemplateFed template = (DKSearchTemplateFed) enumer.nextElement();
            // A template whose name is already there is only logged; it is neither changed nor
            // replaced.
            if (existTemplate.containsKey(template.getName()))
            {
                EIPWriteLog.writeStringToFile(fWriter, "search template, " + template.getName() + ", already exists");
            }
            else
            {
                _templateMgmt.add(template);
                EIPWriteLog.writeStringToFile(fWriter, "search template, " + template.getName() + ", is added to the system");
            }
        }
    }
}
