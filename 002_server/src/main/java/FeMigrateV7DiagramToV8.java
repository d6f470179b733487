/*
 * Migrates workflow diagrams kept as text files in the working directory into a federated
 * datastore. main passes the database, user and password to the constructor, which connects, calls
 * importEIPWorkFlow and disconnects; the second constructor runs the same import on a connection
 * the caller already holds. For each file, the header line is split by a quote-aware comma
 * tokenizer into diagram properties. The data line is cut at its FDLHEADER marker, split into
 * symbol records by parseEIPV7GraphicsFromString and rewritten by
 * convertEIPV7NextGraphicsSymbolToEIPV8, and addDiagram stores the result. The static DEBUG flag,
 * set by a fourth argument, turns the run into a dry run that prints each stage and stores
 * nothing.
 */
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKWorkFlowDiagramFed;
import com.ibm.mm.sdk.common.DKWorkFlowMgmtFed;
import com.ibm.mm.sdk.server.DKDatastoreFed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class FeMigrateV7DiagramToV8 implements DKConstantFed {

    /**
     * Connection used by every datastore call; the three-argument constructor opens and closes it,
     * while the one-argument constructor takes one already open and leaves it open.
     */
    private DKDatastoreFed _EIPServerObj = null;
    /**
     * Static, so one value holds for every instance; only main sets it. When true, no diagram is
     * built or stored and the run only prints what it parsed.
     */
    private static boolean DEBUG = false;

    /**
     * Rebuilt for each migrated file and then handed to addDiagram; in debug runs it is never
     * assigned and stays null.
     */
    private DKWorkFlowDiagramFed diagram = null;

    public static void main (String args[]){
        // Three arguments are required. A fourth of any value turns on debug, but five or more
        // leave it off because the test is for exactly four.
        if(args.length < 3){
            System.out.println("Usage Syntax: ");
            System.out.println("\t java FeMigrateV7DiagramToV8 <cmbdb> <userid> <pw> ");
            return;
        }
        if (args.length == 4){
            DEBUG = true;
        }

        // All work happens inside the constructor; the instance is not kept.
        new FeMigrateV7DiagramToV8(args[0],args[1],args[2]);
    }

    /**
     * Connects, migrates the diagram files, then disconnects. A failure while connecting is
     * printed and the import does not run.
     */
    FeMigrateV7DiagramToV8 (String _dbName, String _userID, String _password) {
        DKEnvironment.setSubSystem(1);

        try {

            if (DEBUG) {
                System.out.println("*** connecting to datastore : " + _dbName);
            }

            _EIPServerObj =  new DKDatastoreFed();
            _EIPServerObj.connect( _dbName, _userID, _password, "DBAUTH=SERVER" );

            if (DEBUG) {
                System.out.println("*** datastore connected *** ");
            }

            // Both values are read only for the debug line below.
            String user = (String) _EIPServerObj.userName();
            String dsName = (String) _EIPServerObj.datastoreName();

            if (DEBUG) {
                System.out.println("user " + user + " dsName " + dsName);
            }

            // importEIPWorkFlow catches its own exceptions, so the disconnect below still runs
            // when a file fails.
            importEIPWorkFlow();

            _EIPServerObj.disconnect();

            if (DEBUG) {
                System.out.println("datastore disconnected");
            }

        }  catch (DKException oe) {
            issueError( "DKException name: ", oe.name(), 0 );
            issueError( "DKException message: ", oe.getMessage(), 0 );
            oe.printStackTrace();
        } catch (Exception e) {
            issueError( "Exception message: ", e.getMessage(), 0 );
            e.printStackTrace();
        }
    }

    /**
     * Works on a connection the caller opened and does not disconnect it, so the caller keeps
     * ownership. DEBUG keeps whatever value main gave it, false by default.
     */
    public FeMigrateV7DiagramToV8( DKDatastoreFed _EIPServerObj ) {
        try {
            this._EIPServerObj = _EIPServerObj;
            importEIPWorkFlow();
        } catch (Exception e) {
            issueError( "Exception message: ", e.getMessage(), 0 );
            e.printStackTrace();
        }
    }

    /**
     * Handles every file in the working directory whose name contains ".diagram". Line index 1 of
     * a file is the header and line index 3 is the diagram data. A file whose header is not in v7
     * form is skipped. Any other exception, including a file with fewer than four lines, is caught
     * once outside the loop, so the remaining files are not processed.
     */
    private void importEIPWorkFlow() {

        // One timestamp, taken from the current local time before the loop, is put on every
        // diagram migrated in this run.
        Calendar calendar =  Calendar.getInstance();

        DKTimestamp creationTime = new DKTimestamp( calendar.get( calendar.YEAR ),
                calendar.get( calendar.MONTH ),
                calendar.get( calendar.DATE ),
                calendar.get( calendar.HOUR_OF_DAY ),
                calendar.get( calendar.MINUTE ),
                calendar.get( calendar.SECOND ),
                0 );

        try {

     	    // list the files in the working directory to find diagram files
		    File	f	=	new File(System.getProperty("user.dir"));
		    // File.list gives names in no set order, so the files are migrated in no set order
		    // either.
		    String[] FileName =  f.list();

			for (int i=0; i<FileName.length; i++ ) {
				// The text may appear anywhere in the name, so a name such as a.diagram.bak also
				// matches.
				if ( FileName[i].indexOf(".diagram") != -1){
                    // read the lines of the diagram file
                    Vector v = readFromFile(System.getProperty("user.dir")+System.getProperty("file.separator")+FileName[i]);

                    // readFromFile returns a short or empty vector when a file cannot be read.
                    // These reads, like the header read below, then throw and end the loop through
                    // the outer catch.
                    if (DEBUG) {
                        System.out.println(" importEIPWorkFlow  (String)v.elementAt(0)-->"+v.elementAt(0));
                        System.out.println(" importEIPWorkFlow  (String)v.elementAt(1)-->"+v.elementAt(1));
                        System.out.println(" importEIPWorkFlow  (String)v.elementAt(2)-->"+v.elementAt(2));
                        System.out.println(" importEIPWorkFlow  (String)v.elementAt(3)-->"+v.elementAt(3));
                    }

                    // get header information
                     Vector headerInfo = getEIPV7WorkflowHeaderInfo((String)v.elementAt(1));
                    // A file whose header is not in v7 form is reported and skipped.
                    if (headerInfo == null) {
                        issueError( "FeMigrateV7DiagramToV8 header not in v7 form: ", FileName[i], 0 );
                        continue;
                    }

                    // Positions in the vector from getEIPV7WorkflowHeaderInfo, which holds header
                    // words 1 to 4 and 6 to 8, then the text before the header marker. So
                    // pNotifyPerson (4) is header word 6 and pDescription (7) is that leading
                    // text.
                    final int pDiagramName = 0;
                    final int pACLName = 1;
                    final int pPerformByUser = 2;
                    final int pPerformByGroup = 3;
                    final int pNotifyPerson = 4;

                    final int pNotifyPeriod = 5;
                    final int pDetailACL = 6;
                    final int pDescription = 7;

                    if (DEBUG) {
                        System.out.println("importEIPWorkFlow  headerInfo-->"+headerInfo);
                    }
                    if (!DEBUG) {
                        diagram = new DKWorkFlowDiagramFed(_EIPServerObj);
                        diagram.setDatastore(_EIPServerObj);
                        diagram.setName((String)headerInfo.elementAt(pDiagramName));

                        // set REF to static SuperUser acl
                        diagram.setACLName("SuperUserACL");

                        // The ACL name above is fixed for every diagram; the header's second word
                        // goes to the action list name instead.
                        diagram.setWorkFlowActionListName((String)headerInfo.elementAt(pACLName));
                        diagram.setDescription((String)headerInfo.elementAt(pDescription));
                        diagram.setWorkFlowInternalTimeStamp(creationTime);

                        // These values are the same for every migrated diagram and are not read
                        // from the file.
                        diagram.setWorkFlowRelease("EIP 8.1");
                        diagram.setWorkFlowIconSize(2);
                        diagram.setWorkFlowIconType(((short)1));
                        diagram.setWorkFlowFont("font");

                        diagram.setWorkFlowMQCodePage("1252");
                        diagram.setWorkFlowMQRelease("V3R3");
                        diagram.setWorkFlowLastUserExitDirectoryShown(".");

                        // Header word 4 decides where word 3 goes: USER puts it in the user field
                        // and GROUP in the group field. Any other value, compared
                        // case-sensitively, clears both. Example: words 3 and 4 of clerks and
                        // GROUP give group clerks and an empty user.
                        if (((String)headerInfo.elementAt(pPerformByGroup)).equals("USER")) {
                            if (DEBUG) {
                                System.out.println("importEIPWorkFlow  (String)headerInfo.elementAt(pPerformByUser)-->"+headerInfo.elementAt(pPerformByUser));
                            }
                            diagram.setWorkFlowPerformByGroup("");
                            diagram.setWorkFlowPerformByUser((String)headerInfo.elementAt(pPerformByUser));

                        } else if (((String)headerInfo.elementAt(pPerformByGroup)).equals("GROUP")) {
                            if (DEBUG) {
                                System.out.println("importEIPWorkFlow  (String)headerInfo.elementAt(pPerformByUser)-->"+headerInfo.elementAt(pPerformByUser));
                            }
                            diagram.setWorkFlowPerformByGroup((String)headerInfo.elementAt(pPerformByUser));
                            diagram.setWorkFlowPerformByUser("");
                        } else {
                            diagram.setWorkFlowPerformByGroup("");
                            diagram.setWorkFlowPerformByUser("");
                        }
                        diagram.setWorkFlowShowDialog(false);

                        // An empty header word 6 turns notification off and word 7 is then
                        // ignored. Otherwise word 6, upper-cased, is the recipient and word 7 is
                        // passed unchanged as the notify-after value.
                        if (((String)headerInfo.elementAt(pNotifyPerson)).equals("")) {
                            diagram.setWorkFlowNotifyEnabled(false);
                        } else {
                            diagram.setWorkFlowNotifyEnabled(true);
                            diagram.setWorkFlowNotifyTo(((String)headerInfo.elementAt(pNotifyPerson)).toUpperCase());
                            diagram.setNotifyAfter((String)headerInfo.elementAt(pNotifyPeriod));
                        }
                        diagram.setDetailACL((String)headerInfo.elementAt(pDetailACL));
                    }

                    // read symbols from flatfile
                    Vector symbolList = parseEIPV7GraphicsFromString(getEIPV7DiagramDataInString((String)v.elementAt(3)));

                    if (DEBUG) {
                        System.out.println("importEIPWorkFlow  symbolList-->"+symbolList);
                    }

                    // convert from  V7 format to V8 format
                    String newDiagramData = convertEIPV7NextGraphicsSymbolToEIPV8(symbolList);

                    if (DEBUG) {
                        System.out.println("importEIPWorkFlow  newDiagramData-->"+newDiagramData);
                    }

                    // The data line was cut, split into symbol records and rewritten in v8 order
                    // above, in debug runs too, so the converted data can be checked before
                    // anything is stored.
                    if (!DEBUG) {
                        // The FDL text is set to empty; only the converted graphics data goes into
                        // the new diagram.
                        diagram.setData(newDiagramData);
                        diagram.setWorkFlowFDL("");
                        // addDiagram
                        addDiagram(diagram);
                    }
				}
			}

        } catch (Exception e) {
            issueError( "FeMigrateV7DiagramToV8 Exception message: ", e.getMessage(), 0 );
        }
    }

    /**
     * Adds the diagram, then checks it in. A failed store is reported and does not stop later
     * files.
     */
    private void addDiagram(DKWorkFlowDiagramFed diagram) {
        try {
            // The workflow manager is looked up again for each diagram, through the connection's
            // definition and admin objects.
            DKDatastoreAdminFed datastoreAdminObj = (DKDatastoreAdminFed) _EIPServerObj.datastoreDef().datastoreAdmin();
            DKWorkFlowMgmtFed workFlowMgmt = (DKWorkFlowMgmtFed) datastoreAdminObj.workFlowManagement();
            // If add throws, checkin is not called and the error is printed under the diagram's
            // name.
            workFlowMgmt.add(diagram);
            diagram.checkin();
        } catch (DKException oe) {
            issueError( "addDiagram DKException: " + diagram.getName(), oe.getMessage(), 0 );
        } catch (Exception e) {
            issueError( "addDiagram Exception: " + diagram.getName(), e.getMessage(), 0 );
        }
    }

    /**
     * Returns the file's lines in order, without line terminators. On a read failure the error is
     * printed and the lines read so far are returned, so callers get an empty or short vector
     * rather than an exception.
     */
    public Vector readFromFile (String filename){

    Vector v = new Vector();
    String line="";
    InputStreamReader isr           = null;

       try
       {
            // read from file
          isr           = new FileReader(filename);
          BufferedReader br = new BufferedReader (isr);


           while((line = br.readLine()) != null)
           {
               v.addElement(line);
          }
          if (isr != null)
           {
               isr.close ();
           }

           if (br != null)
           {
               br.close ();
           }

       }

      catch (FileNotFoundException fnfe)
      {
          issueError( "Exception message ", fnfe.getMessage(), 0 );
      }

      catch (IOException ie)
      {
        issueError( "Exception message ", ie.getMessage(), 0 );
      }

      catch (Exception e)
      {
        issueError( "Exception message ", e.getMessage(), 0 );
      }

      return v;

    }


    /**
     * Prints header, text and code on separate lines, with a blank line before and after; every
     * caller passes code 0.
     */
    private void issueError( String header, String text, int code ){
        System.out.println( "\n" + header + "\n" + text + "\n" + code + "\n" );
    }


    /**
     * Returns the part of the data line before the FDLHEADER marker, minus its first character.
     * With no marker the whole line is returned, and an empty line gives an empty string. Example:
     * x|A|B|FDLHEADER:::=... gives |A|B|.
     */
    public String getEIPV7DiagramDataInString (String sGraphicsV7) {
        String sDataForV8="";

        if (sGraphicsV7.indexOf("FDLHEADER:::=") != -1) {
            sDataForV8 = sGraphicsV7.substring(1,sGraphicsV7.indexOf("FDLHEADER:::="));
        } else if ((sGraphicsV7.indexOf("FDLHEADER:::=") == -1) && (sGraphicsV7.length() > 0)) {
            sDataForV8 = sGraphicsV7;
        }

        return sDataForV8;
    }


    /**
     * Builds the eight values importEIPWorkFlow reads by position. The words come from the text
     * after the first HEADER:::=, or from the whole line when there is none. The last value is the
     * text before that marker when the marker starts past index 1, otherwise the whole line. Any
     * exception makes it return null, which the caller treats as a header not in v7 form.
     */
    public Vector getEIPV7WorkflowHeaderInfo (String sWorkFlowHeader) {

        Vector headerInfo = new Vector();
        String FDLHEADER = "";
        try {

            String sLookFor = "HEADER:::=";

            String stItem = "";
            if ( sWorkFlowHeader.indexOf(sLookFor) != -1 ){
                FDLHEADER = sWorkFlowHeader.substring(sWorkFlowHeader.indexOf(sLookFor) + sLookFor.length());
            } else {
                FDLHEADER = sWorkFlowHeader;
            }

            if ( sWorkFlowHeader.indexOf(sLookFor) > 1 ){
                stItem = sWorkFlowHeader.substring(0, sWorkFlowHeader.indexOf(sLookFor) );
            } else {
                stItem = sWorkFlowHeader;
            }

            Vector wordsFromHeader = getEIPV7WordsFromFlatLine(FDLHEADER);

            if (DEBUG) {
                System.out.println("getEIPV7WorkflowHeaderInfo  wordsFromHeader-->"+wordsFromHeader);
            }

            // Words 0 and 5 are dropped; a header with fewer than nine words throws here and
            // reaches the catch below.
            headerInfo.addElement(wordsFromHeader.elementAt(1));
            headerInfo.addElement(wordsFromHeader.elementAt(2));
            headerInfo.addElement(wordsFromHeader.elementAt(3));
            headerInfo.addElement(wordsFromHeader.elementAt(4));
            headerInfo.addElement(wordsFromHeader.elementAt(6));
            headerInfo.addElement(wordsFromHeader.elementAt(7));
            headerInfo.addElement(wordsFromHeader.elementAt(8));
            headerInfo.addElement(stItem);
        } catch ( Exception e ) {
            return null;
        }

        return headerInfo;
    }

    /**
     * Splits a comma-separated line of quoted fields into words, joining back fields that held
     * commas. Its logic matches getWordsFromFlatLine apart from the debug output, so both give the
     * same words for the same line.
     */
    private Vector getEIPV7WordsFromFlatLine (String sEIPFDLHeader) {
        Vector words = new Vector();
        String tokenSoFar = "";
        // StringTokenizer skips empty tokens, so two commas in a row add no word; an empty field
        // survives only when written as two quotes.
        StringTokenizer st = new StringTokenizer (sEIPFDLHeader,",");
        if (DEBUG) {
            System.out.println("  getEIPV7WordsFromFlatLine-->"+sEIPFDLHeader);
        }
        while (st.hasMoreTokens()) {
            String mayAddThisToken = "";
            String token = st.nextToken();

            if (DEBUG) {
                System.out.println("@  getEIPV7WordsFromFlatLine-->"+token);
            }

            if (token.equals("\"\"")) {
                 words.addElement("");
                 continue;
            }

            int startDouble = token.indexOf("\"");
            int lastDouble = token.lastIndexOf("\"");
            int tokenlength = token.length();

            // A lone quote opens a field, or closes the pending one when it holds text: "a," splits
            // into the tokens "a and ".
            if ( startDouble == 0 && lastDouble == (tokenlength - 1) && tokenlength > 1) {
                mayAddThisToken = token.substring(startDouble+1, lastDouble);
                words.addElement(mayAddThisToken);
            } else if (startDouble == 0 && (tokenlength > 1 || tokenSoFar.equals(""))) {
                mayAddThisToken = token.substring(startDouble+1);
                tokenSoFar = mayAddThisToken;
            } else if (startDouble == -1 && lastDouble == -1) {
                // A token with no quotes only extends the pending field and is never added as a
                // word by itself, so unquoted fields produce no word.
                tokenSoFar += "," + token;
            } else if (lastDouble == (tokenlength - 1)) {
               // A token ending in a quote closes the pending field, putting back the comma the
               // tokenizer removed.
               mayAddThisToken = token.substring(0, lastDouble);
               words.addElement(tokenSoFar + "," + mayAddThisToken);
               tokenSoFar = "";
            }

            if (DEBUG) {
                System.out.println("getEIPV7WordsFromFlatLine  startDouble "+startDouble+" lastDouble  "+lastDouble+" tokenlength  "+tokenlength+" mayAddThisToken "+mayAddThisToken+" holdThisToken "+tokenSoFar);
            }

        }
        return words;
    }

    /**
     * Copies the words of one symbol record into a vector with initial capacity twelve; the words
     * are those getWordsFromFlatLine returns.
     */
    private Vector getEIPV7WordsFromFlatLineSymbol (String sSymbol) {
        Vector symwords = new Vector(12);
        Vector tempwords = getWordsFromFlatLine(sSymbol);

        for (int i=0; i<(tempwords.size()); i++) {
              symwords.addElement(tempwords.elementAt(i));
        }
        return symwords;
    }


    /**
     * Splits the data on the vertical bar and returns the records from the fourth token on. The
     * first and third tokens are skipped, and the second must hold EIP 7.1 starting at its index
     * 1. If the second token is too short or differs, an empty list is returned. Example: x|"EIP
     * 7.1"|y|s1|s2 gives s1 and s2. Null input gives null.
     */
    private Vector parseEIPV7GraphicsFromString (String sDiagramDataString) {
        Vector symbolList = new Vector(50,50);
        StringTokenizer st = null;
        String line = null;
        String sV7HeaderLine = "EIP 7.1";
        int count = 0;

        if ( sDiagramDataString == null ) {
            return null;
        }

        // Empty tokens between adjacent bars are dropped, so they do not count toward the three
        // leading tokens.
        st = new StringTokenizer (sDiagramDataString, "|");

        while (st.hasMoreTokens()) {
            count++;

            line = st.nextToken();
            if (DEBUG) {
                System.out.println("loadGraphicsFromString  line-->"+line);
            }

            if (count == 1) {
                // skip the first token
                continue;
            }

            if (count == 2) {
                if (DEBUG && line.length() > sV7HeaderLine.length()) {
                    System.out.println("@loadGraphicsFromString testing header:"+line.substring(1, sV7HeaderLine.length()+1));
                }

                if (line.length()<=sV7HeaderLine.length()) {
                    return symbolList;
                }

                if(!sV7HeaderLine.equals(line.substring(1, sV7HeaderLine.length()+1))) {
                    // wrong format
                    return symbolList;
                }
                continue;
            }

            if (count == 3) {
                // skip the third token
                continue;
            }

            symbolList.addElement(line);
        }
        return symbolList;
    }


    /**
     * Rewrites each symbol record into v8 field order, chosen by its first word, and puts a
     * vertical bar after each record, the last included. Every field is wrapped in double quotes
     * and followed by a comma, except the closing one.
     */
    private String convertEIPV7NextGraphicsSymbolToEIPV8 (Vector symbolList){
        String returnString = "";

        for (int i=0; i<(symbolList.size()); i++) {

            if (DEBUG) {
                System.out.println("convertEIPV7NextGraphicsSymbolToEIPV8  (String)symbolList.elementAt(i)-->"+symbolList.elementAt(i));
            }

            Vector symwords = getEIPV7WordsFromFlatLineSymbol((String)symbolList.elementAt(i));
            Vector sym = new Vector();

            if (DEBUG) {
                System.out.println("  symwords-->"+symwords.elementAt(0));
            }

            // A record with no words makes this throw; the exception reaches the catch in
            // importEIPWorkFlow, which ends the loop over files.
            String sITEM = (String)symwords.elementAt(0);
            // Begin, Work and Stop gain an empty field after word 4, a flag after word 9 that is
            // true when word 9 is non-empty, and a closing empty field. Example: ten words with
            // word 9 empty give 13 fields ending "","false","".
            if (sITEM.equals("Begin")||sITEM.equals("Work")||sITEM.equals("Stop")) {
                for (int iwords=0; iwords<(symwords.size()); iwords++) {
                    sym.addElement("\""+ symwords.elementAt(iwords)+"\",");
                    if (iwords==4) {
                        sym.addElement("\"\",");
                    }
                    if (iwords==9) {
                        String temp = (String) symwords.elementAt(iwords);
                        if (temp.equals("")) {
                            sym.addElement("\"false\",");
                        } else {
                            sym.addElement("\"true\",");
                        }
                    }
                }
                sym.addElement("\"\"");
            } else if (sITEM.equals("User Exit")) {
                // Word 6 is dropped, ADMIN and USER follow word 5, the flag follows word 9, and a
                // closing empty field is added. Eleven words thus give 11 - 1 + 2 + 1 + 1 = 14
                // fields.
                for (int iwords=0; iwords<(symwords.size()); iwords++) {

                    if (iwords<6) {  // process pgm
                        sym.addElement("\""+ symwords.elementAt(iwords)+"\",");
                    }
                    if (iwords>6) { // process parm
                        sym.addElement("\""+ symwords.elementAt(iwords)+"\",");
                    }
                    if (iwords==5) {   //admin
                        sym.addElement("\"ADMIN\",\"USER\",");
                    }
                    if (iwords==9) {
                        String temp = (String) symwords.elementAt(iwords);
                        if (temp.equals("")) {
                            sym.addElement("\"false\",");
                        } else {
                            sym.addElement("\"true\",");
                        }
                    }

                }
                sym.addElement("\"\"");  //old directory
            } else if (sITEM.equals("Connector")) {
                // Connector words are copied in order, the last without a trailing comma, with a
                // false flag inserted after word 9.
                for (int iwords=0; iwords<(symwords.size()); iwords++) {
                    if (iwords==(symwords.size()-1)) {
                        sym.addElement("\""+ symwords.elementAt(iwords)+"\"");
                    }
                    if (iwords!=(symwords.size()-1)) {
                        sym.addElement("\""+ symwords.elementAt(iwords)+"\",");
                    }
                    if (iwords==9) {
                        sym.addElement("\"false\",");
                    }
                }
            } else if (sITEM.equals("Comment")) {
                // Comment gains an empty field and a false flag after word 9, then a closing empty
                // field.
                for (int iwords=0; iwords<(symwords.size()); iwords++) {
                    sym.addElement("\""+ symwords.elementAt(iwords)+"\",");
                    if (iwords==9) {
                        sym.addElement("\"\",");  // prev connector
                        sym.addElement("\"false\",");  // lock
                    }

                }
                sym.addElement("\"\"");
            } else {
                // Any other type is copied field for field, with nothing added.
                for (int iwords=0; iwords<(symwords.size()); iwords++) {
                    if (iwords==(symwords.size()-1)) {
                        sym.addElement("\""+ symwords.elementAt(iwords)+"\"");
                    }
                    if (iwords!=(symwords.size()-1)) {
                        sym.addElement("\""+ symwords.elementAt(iwords)+"\",");
                    }
                }
            }
            String sSym = "";
            for (int iwords=0; iwords<(sym.size()); iwords++) {
                sSym += sym.elementAt(iwords);
            }
            if (DEBUG) {
                System.out.println("convertEIPV7NextGraphicsSymbolToEIPV8  symbol-->"+sSym);
            }
            returnString += sSym + "|";
        }
        return returnString;
    }


	/**
	 * Example: the line "Begin","a,b","" splits into the tokens "Begin", "a, b" and "". These give
	 * the word Begin, then a pending a that b" closes into a,b, then an empty word.
	 */
	public Vector getWordsFromFlatLine( String sEIPFDLHeader ) {
		Vector words = new Vector();
		String tokenSoFar = "";
		// Empty tokens from adjacent commas are skipped here as well.
		StringTokenizer st = new StringTokenizer( sEIPFDLHeader, "," );

		while ( st.hasMoreTokens() )
		{
			String mayAddThisToken = "";

			String token = st.nextToken();

			if (token.equals("\"\"")) {
	    		 words.addElement( "" );
	    		 continue;
			}

			// First and last quote positions, or -1 when the token has no quote.
			int startDouble = token.indexOf( "\"" );
			int lastDouble = token.lastIndexOf( "\"" );
			int tokenlength = token.length();

			// A lone quote opens a field, or closes the pending one when it holds text.
			if ( startDouble == 0 && lastDouble == (tokenlength - 1) && tokenlength > 1 )
			{
				mayAddThisToken = token.substring( startDouble + 1, lastDouble );
				words.addElement( mayAddThisToken );
			}
			else if ( startDouble == 0 && (tokenlength > 1 || tokenSoFar.equals("")) )
			{
				mayAddThisToken = token.substring( startDouble + 1 );
				tokenSoFar = mayAddThisToken;
			}
			else if ((startDouble == -1) && (lastDouble == -1) )
			{
				// The pending field is only emitted when a later token closes it, so text after an
				// unclosed quote is never added.
				tokenSoFar += "," + token;
			}
			else if ( lastDouble == (tokenlength - 1) )
			{
				 mayAddThisToken = token.substring( 0, lastDouble );
				 words.addElement( tokenSoFar + "," + mayAddThisToken );
				 tokenSoFar =  "";
			}
		}

		return words;
	}
}
