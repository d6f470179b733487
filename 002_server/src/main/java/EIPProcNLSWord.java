/*
 * Reads NLS words and languages from a source schema and adds the languages that are missing from
 * the ICM datastore. The constructor runs loadNLSWord and then loadNLSLanguage on the given
 * connection, so creating an instance performs the work. The three hashtables are static, so every
 * instance shares them and they keep their contents across constructions. Both loads commit con on
 * success, and on any exception roll it back and rethrow.
 */
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.io.BufferedWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

public class EIPProcNLSWord implements DKConstantFed
{
    /**
     * Maps each nlsid, boxed as Integer, to its word; because the key is the id alone, when
     * several rows share an id the last one read wins, whatever its type or language code.
     */
    static Hashtable   nlsWordList = new Hashtable();
    static Hashtable   existNLSLanguageList = new Hashtable();
    /**
     * Every language read from the source ends up here, keyed by code with a two-element {code,
     * name} array, whether it was added or already existed.
     */
    static Hashtable   nlsLanguageList = new Hashtable();
    private DKDatastoreICM _dsICM = null;
    private DKDatastoreAdminICM _dsAdminICM;
    String      schemaName = null;
    Connection oldCon = null;
    private EIPWriteLog _writeLog = null;
    BufferedWriter fWriter = null;


    public EIPProcNLSWord(DKDatastoreICM icm, DKDatastoreAdminICM adminICM, EIPWriteLog log, BufferedWriter fWriter, String schemaName, Connection oldCon)
       throws Exception
    {
        this._dsICM = icm;
        this._dsAdminICM = adminICM;
        this.schemaName = schemaName;
        this.oldCon = oldCon;
        this._writeLog = log;
        this.fWriter = fWriter;

        System.out.println("About to migrate NLS words. Please wait ...");
        loadNLSWord(this.schemaName, this.oldCon);
        System.out.println("About to migrate NLS languages. Please wait ...");
        loadNLSLanguage(this.schemaName, this.oldCon);

    }

    public void loadNLSWord(String schema, Connection con )
       throws Exception
    {
         Statement stmt = null;
         ResultSet rs = null;

         try
         {
            stmt = con.createStatement();
            //execute query
            StringBuffer query = new StringBuffer("Select type, nlsid, word, languagecode from ");
            query.append(schema);
            query.append(".FANLSWORD");
            rs = stmt.executeQuery(query.toString());
            while (rs.next())
            {
               // Type and language code are read, but only the word is stored.
               int type = rs.getShort(1);
               int id = rs.getInt(2);
               Integer nlsWID = new Integer(id);
               String word = rs.getString(3);
               String langCode= rs.getString(4);
               this.nlsWordList.put(nlsWID, word);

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

    /**
     * The target languages are listed before FANLSLANGUAGE is read, so the per-row check compares
     * against the full existing set.
     */
    public void loadNLSLanguage(String schema, Connection con)
       throws Exception
    {
        Statement stmt = null;
        ResultSet rs = null;

         try
         {
            dkIterator iter = this._dsAdminICM.listNLSLanguages().createIterator();

            String[] languages;
            String langCode;
            while(iter.more())
            {
                 // Each listed language is a String array whose first element is the language code
                 // used as the key.
                 languages = (String[])iter.next();
                 langCode = languages[0];
                 this.existNLSLanguageList.put(langCode, languages); // an existing entry for the same code is replaced
            }

            stmt = con.createStatement();
            //execute query
            StringBuffer query = new StringBuffer("Select languagecode, languagename from ");
            query.append(schema);
            query.append(".FANLSLANGUAGE");
            rs = stmt.executeQuery(query.toString());
            while (rs.next())
            {
               String[] language = new String[2];
               String code = rs.getString(1);
               String name = rs.getString(2);

               language[0] = code;
               language[1] = name;

               // A code already in the target is only logged; its name is not updated.
               if (existNLSLanguageList.containsKey(code) )
               {
                  String logMsgInfo = "the language code, " + code +", already exist in the system";
                  EIPWriteLog.writeStringToFile(fWriter, logMsgInfo);
               }
               else
               {
                  this._dsAdminICM.addNLSLanguage(code, name);
                  String logMsgInfo = "the language code, " + code + ", added to the system";
                  EIPWriteLog.writeStringToFile(fWriter, logMsgInfo);
               }
               nlsLanguageList.put(code, language);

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
