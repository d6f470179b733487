/*
 * Copies MIME definitions from two source tables into the federated datastore's MIME type manager.
 * The constructor gets the manager from the admin object and runs loadCC2Mime before loadMime2App,
 * so creating an instance performs both migrations. Each load first lists what the target already
 * holds into a hashtable. It then reads every row of its source table with select *, builds a
 * definition, and adds it only when its key is not yet present, logging either outcome to fWriter.
 * Both loads commit con on success, and on any exception roll it back and rethrow.
 */
import com.ibm.mm.sdk.common.DKCC2MimeFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMime2AppFed;
import com.ibm.mm.sdk.common.DKMimetypeMgmtFed;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.server.DKDatastoreFed;

import java.io.BufferedWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class EIPProcMime implements DKConstantFed
{

    /**
     * Only loadMime2App fills mime2AppInfo, and it replaces the table with a new one on each call.
     */
    Hashtable  cc2MimeInfo = new Hashtable();
    Hashtable  mime2AppInfo = new Hashtable();
    String     lineData  = null;
    String     lines1    = null;

    private DKDatastoreFed  _dsFed = null;
    private DKDatastoreAdminFed _dsAdmin;
    private DKMimetypeMgmtFed _mimeMgmt = null;
    private static Vector dataVec = new Vector();
    private String schemaName = null;
    private  Connection connection = null;
    private EIPWriteLog _writeLog = null;
    BufferedWriter fWriter = null;

    public EIPProcMime(DKDatastoreFed fed, DKDatastoreAdminFed admin, EIPWriteLog log, BufferedWriter fWriter, String schemaName, Connection connection)
       throws DKException, Exception
    {
        this._dsFed = fed;
        this._dsAdmin = admin;
        this.schemaName = schemaName;
        this.connection = connection;
        this._writeLog = log;
        this.fWriter = fWriter;

        this._mimeMgmt = _dsAdmin.mimetypeManagement();
        System.out.println("About to migrate cc2Mime types. Please wait ...");
        loadCC2Mime(this.schemaName, this.connection);
        System.out.println("About to migrate mime2App. Please wait ...");
        loadMime2App(this.schemaName, this.connection);
   }


    public void loadCC2Mime(String schema, Connection con)
        throws Exception
    {
        Hashtable existCC2Mime = new Hashtable();
        Statement stmt = null;
        ResultSet rs = null;
        DKCC2MimeFed temp = null;
        String tempType = null;

        try
        {
            // Existing keys are trimmed before being stored, matching the trimmed key read from
            // column 1 below, so a key with surrounding spaces in either place still counts as the
            // same entry.
            dkIterator temIter = this._mimeMgmt.listAllCC2Mimes().createIterator();
            while ( temIter.more() )
            {
                temp =(DKCC2MimeFed)temIter.next();
                tempType = temp.getKey().trim();
                existCC2Mime.put(tempType, temp);
            }

            stmt = con.createStatement();
            //execute the query
            String tableName = schema + "." + "facc2mime";
            StringBuffer query = new StringBuffer("select * from ");
            query.append(tableName);

            // With select *, the code depends on column position: 1 key, 2 datastore type, 3 MIME
            // type, 4 extension, and 5 a short that is read and then discarded.
            rs = stmt.executeQuery(query.toString());

            while (rs.next())
            {
                DKCC2MimeFed def = new DKCC2MimeFed();
                // Columns 1 to 3 are trimmed without a null check, so a null there throws, which
                // rolls back con and ends the whole load.
                String dbMimType =  rs.getString(1).trim();
                String dstype = rs.getString(2);
                String cTonType = rs.getString(3);
                String extension = rs.getString(4);
                rs.getShort(5);
                def.setKey(dbMimType.trim());
                def.setDSType(dstype.trim());
                def.setMimeType(cTonType.trim());
                // Column 4 may be null; when it is present, its trimmed value is used both as the
                // fully qualified column and as the extension.
                if (extension!= null)
                {
                   def.setFullyQualifiedColumn(extension.trim());
                   def.setExtension(extension.trim());
                }
                // Only keys absent from the target are added; present ones are logged and left
                // unchanged.
                if (existCC2Mime.containsKey(dbMimType))
                {
                   String logMsgInfo = "cc2 mime, " + dbMimType + ", already exist";
                   EIPWriteLog.writeStringToFile(fWriter, logMsgInfo);
                }
                else
                {
                    this._mimeMgmt.addCC2Mime(def);
                    String logMsgInfo = "cc2 mime, " + dbMimType + ", " + def.getKey().trim() + " is added to the system";
                    EIPWriteLog.writeStringToFile(fWriter, logMsgInfo);
                }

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


    }

    public void loadMime2App(String schema, Connection con)
        throws Exception
    {
        Statement stmt = null;
        ResultSet rs = null;

        try
        {
            mime2AppInfo = new Hashtable();
            DKMime2AppFed tmpMimApp = null;
            String tmpMimType = null;
            // Existing entries are keyed by getMimeType without trimming, and column 1 below is
            // not trimmed either, so the duplicate check compares the raw strings exactly.
            dkIterator temIter = this._mimeMgmt.listMime2Apps().createIterator();
            while ( temIter.more() )
            {
                tmpMimApp =(DKMime2AppFed)temIter.next();
                tmpMimType = tmpMimApp.getMimeType();
                mime2AppInfo.put(tmpMimType, tmpMimApp);
            }
            stmt = con.createStatement();
            //execute the query
            String tableName = schema + "." + "famime2app";
            StringBuffer query = new StringBuffer("select * from ");
            query.append(tableName);

            rs = stmt.executeQuery(query.toString());

            while (rs.next())
            {
               // Column order assumed: MIME type, application, extension, application options,
               // then the inline viewer flag.
               String c2nMimType =  rs.getString(1);
               String application = rs.getString(2);
               String extension = rs.getString(3);
               String applOptions = rs.getString(4);
               short bInlineViewer = rs.getShort(5);
               DKMime2AppFed mime2App = new DKMime2AppFed();
               mime2App.setMimeType(c2nMimType);
               mime2App.setApplication(application);
               mime2App.setExtension(extension);
               mime2App.setApplOptions(applOptions);
               mime2App.setMimeType(c2nMimType);
               // Only the value 1 turns useContentAsArg on; 0, 2 or any other value turns it off.
               if (bInlineViewer == 1)
               {
                 mime2App.setUseContentAsArg(true);
               }
               else
               {
                 mime2App.setUseContentAsArg(false);
               }

                // A MIME type already present in the target is logged and skipped, not updated.
                if (mime2AppInfo.containsKey(c2nMimType))
                {
                    String logMsgInfo = "mime2app, " + c2nMimType + ",  already exists";
                    EIPWriteLog.writeStringToFile(fWriter, logMsgInfo);
                }
                else
                {
                    this._mimeMgmt.addMime2App(mime2App);
                    String logMsgInfo = "mime2app, " + c2nMimType + ", " + mime2App.getMimeType() + " is added to the system";
                    EIPWriteLog.writeStringToFile(fWriter, logMsgInfo);
                }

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



    }


}
