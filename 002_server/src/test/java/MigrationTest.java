/*
 * Each test gets fresh H2 databases in a temporary folder. The DB2Driver stub finds them through
 * the db2.dir property, so the tests run the real migration code unchanged. migrate feeds typed
 * answers through a replaced System.in and captures System.out, and @After puts back the streams
 * and user.dir that tests change. The migration's log and diagram files are written to the working
 * directory rather than the temporary folder, so they are deleted before each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.mm.sdk.server.PUserPswdDecryptFed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Vector;

import org.h2.tools.RunScript;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the console migration and the two diagram programs as their users do, on the old and new
 * databases made from stubs/sql and the sample rows.
 */
public class MigrationTest {

    /**
     * JUnit deletes the folder after each test, so no database carries over into the next test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Captured when JUnit creates the instance for a test, so restore can put back the streams
     * that were in place before the test.
     */
    private final InputStream stdin = System.in;
    private final PrintStream stdout = System.out;
    private final String userDir = System.getProperty("user.dir");
    private File db;

    @Before
    public void makeDatabases() throws Exception {
        db = tmp.newFolder("db");
        // Read by DB2Driver on each connect; because it opens with IFEXISTS, the databases must be
        // created here before the migration connects.
        System.setProperty("db2.dir", db.getPath());
        String sql = System.getProperty("stubs.sql");
        // The sample rows need the tables that olddb.sql creates, so these two scripts run in this
        // order on the same CMBDB database.
        runScript("CMBDB", "ICMCONCT", sql + "/olddb.sql");
        runScript("CMBDB", "ICMCONCT", new File(getClass().getResource("/sample-olddb.sql").toURI()).getPath());
        runScript("ICMNLSDB", "ICMADMIN", sql + "/newdb.sql");
        // These files sit in the working directory and outlive the temporary folder, so files left
        // by an earlier run are removed before their contents are asserted.
        new File("EIPmigrationdb.log").delete();
        new File("ClaimFlow.diagram").delete();
    }

    @After
    public void restore() {
        System.setIn(stdin);
        System.setOut(stdout);
        // Puts back the working directory that the diagram test points elsewhere.
        System.setProperty("user.dir", userDir);
    }

    private void runScript(String name, String user, String script) throws Exception {
        // The final false is H2's continueOnError flag, so a failing statement stops the script
        // with an exception. DB2 mode matches the mode the stub driver opens the databases in.
        RunScript.execute("jdbc:h2:file:" + new File(db, name).getPath() + ";MODE=DB2", user, "password",
                          script, StandardCharsets.UTF_8, false);
    }

    /** Runs main with the answers typed one line at a time, as at a console; returns its output. */
    private String migrate(String... answers) throws Exception {
        // The trailing newline ends the last answer as a complete line.
        final String typed = String.join("\n", answers) + "\n";
        System.setIn(new InputStream() {
            private int next = 0;

            public int read() {
                return next < typed.length() ? typed.charAt(next++) : -1;
            }

            // Like a console, each bulk read returns at most one line, up to and including its
            // newline. A reader that fills a buffer therefore takes only the current answer. For
            // typed "a\nYes\n" the first call returns 2 bytes and the next returns 4. Characters
            // are cast to bytes one to one, which holds for the ASCII answers used here.
            public int read(byte[] b, int off, int len) {
                if (next >= typed.length())
                    return -1;
                int end = typed.indexOf('\n', next) + 1;
                int n = Math.min(len, end - next);
                for (int i = 0; i < n; i++)
                    b[off + i] = (byte) typed.charAt(next++);
                return n;
            }
        });
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes sure everything main prints is in the buffer when it is read.
        System.setOut(new PrintStream(out, true));
        try {
            EIPMigMain.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        return out.toString();
    }

    private String log() throws Exception {
        return new String(Files.readAllBytes(new File("EIPmigrationdb.log").toPath()), StandardCharsets.UTF_8);
    }

    private String keywordDescription(int keywordClass, String name) throws Exception {
        // Opens the new database directly through H2's URL rather than through the DB2 stub;
        // returns null when no row matches.
        try (Connection c = DriverManager.getConnection("jdbc:h2:file:" + new File(db, "ICMNLSDB").getPath(), "ICMADMIN", "password");
             ResultSet rs = c.createStatement().executeQuery("SELECT KEYWORDDESCRIPTION FROM ICMADMIN.ICMSTNLSKEYWORDS"
                     + " WHERE KEYWORDCLASS = " + keywordClass + " AND KEYWORDNAME = '" + name + "'")) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** The number of privileges that the new database's privilege set holds. */
    private int privileges(String set) throws Exception {
        // DKAuthorizationMgmtFed stores each privilege set serialized under kind PRIVSET. The name
        // must match exactly, blank padding included.
        try (Connection c = DriverManager.getConnection("jdbc:h2:file:" + new File(db, "ICMNLSDB").getPath(), "ICMADMIN", "password");
             PreparedStatement ps = c.prepareStatement("SELECT OBJ FROM ICMADMIN.STUBOBJECTS WHERE KIND = 'PRIVSET' AND NAME = ?")) {
            ps.setString(1, set);
            ResultSet rs = ps.executeQuery();
            assertTrue(set, rs.next());
            Object stored = new ObjectInputStream(rs.getBinaryStream(1)).readObject();
            // The set's private privileges field is read by reflection and cast to Vector to count
            // its entries.
            Field privileges = stored.getClass().getDeclaredField("privileges");
            privileges.setAccessible(true);
            return ((Vector<?>) privileges.get(stored)).size();
        }
    }

    @Test
    public void migratesEverythingOnceAndLogsItAsThereTheSecondTime() throws Exception {
        // a wrong password first, the defaults after it, and the DL server renamed
        String out = migrate("", "", "wrong", "", "", "", "", "", "", "", "", "Yes", "NEWLIB");
        assertTrue(out, out.contains("connect id and password entered are not valid"));
        // also past the action list with no actions and the diagram with no ACL in the default
        // language, which are not migrated and get no NLS descriptions
        assertTrue(out, out.contains("Database migration completed"));
        // the renamed server takes the classes of the new system's own type ICM
        assertTrue(out, out.contains("java/cpp/aix class com.ibm.mm.sdk.server.DKDatastoreICM DKAxICM DKDatastoreICM.dll"));

        String log = log();
        for (String added : new String[] {
                "the language code, FRA, added to the system",
                "add server to system, the server name and type is NEWLIB, ICM",
                "add server to system, the server name and type is TSSRV, TS",
                "add server inventory for server, NEWLIB",
                "ClerkPrivileges, added to v8",
                "User JSMITH, added to v8",
                "user group, CLERKS, added to v8",
                "user, MJONES, added to user group CLERKS",
                "The ACL,  ClaimsACL, added to v8",
                "user mapping JSMITH LIBSRV jsmithdl, added to v8",
                "federated entity, FedClaim, is added to the system",
                "search template, Claims search, is added to the system",
                "cc2 mime, TIFF, TIFF is added to the system",
                "mime2app, text/plain, text/plain is added to the system",
                "Done migrating action, Approve",
                "Done migrating action list, ClaimActions"}) {
            // The whole log is put in the failure message to show which line is missing.
            assertTrue(added + "\n" + log, log.contains(added));
        }
        // the privileges of a set whose v7 name is blank-padded
        assertEquals(1, privileges("AuditPrivileges  "));
        List<String> diagram = Files.readAllLines(new File("ClaimFlow.diagram").toPath());
        assertEquals("ClaimFlow", diagram.get(0));
        assertEquals("ClaimsACL", diagram.get(2));
        // imported from the file as a diagram, with the NLS descriptions written after it
        assertTrue(keywordDescription(21, "ClaimFlow").startsWith("Claim approval"));
        assertEquals("Approve the claim", keywordDescription(24, "Approve"));
        assertEquals("Actions on claims", keywordDescription(25, "ClaimActions"));

        // A second run on the same databases. The log is expected to hold only this run's lines,
        // and each object should be reported as already there.
        out = migrate("", "", "", "", "", "", "", "", "Yes", "NEWLIB");
        assertTrue(out, out.contains("Database migration completed"));
        log = log();
        assertFalse(log, log.contains("added to v8") || log.contains("added to the system") || log.contains("Done migrating"));
        for (String there : new String[] {
                "the language code, ENU, already exist", "server type, DL, already exists in the system",
                "the server, NEWLIB, already exist",
                "server inventory, NEWLIB:CLAIM:AMOUNT, already exists", "Privilege set, UserPrivileges , already exists",
                "User (MJONES) already exist", "the user group (CLERKS) already exist", "The ACL (ClaimsACL) already exists",
                "user mapping JSMITH LIBSRV jsmithdl, already exist", "federated entity, FedClaim, already exists",
                "search template, Claims search, already exists", "cc2 mime, TEXT, already exist",
                "mime2app, image/tiff,  already exists", "The action, Reject, already exists",
                "The action list, ClaimActions, already exists", "The diagram, ClaimFlow, already exists"}) {
            assertTrue(there + "\n" + log, log.contains(there));
        }

        // any answer but Yes keeps the DL server's name
        out = migrate("", "", "", "", "", "", "", "", "y");
        assertTrue(out, out.contains("Database migration completed"));
        assertTrue(log(), log().contains("add server to system, the server name and type is LIBSRV, DL"));
    }

    @Test
    public void diagramProgramsImportAV7FileAndUnloadWhatIsStored() throws Exception {
        File v7 = tmp.newFolder("v7");
        Files.write(new File(v7, "Review.diagram").toPath(), List.of("Review",
                "Review step HEADER:::=\"H\",\"Review\",\"ReviewActions\",\"CLERKS\",\"GROUP\",\"\",\"\",\"\",\"ClaimsACL\"",
                "ClaimsACL",
                "V|\"EIP 7.1\"|\"H\"|\"Begin\",\"B1\",\"1\",\"2\",\"3\",\"4\",\"\",\"\",\"\",\"go\"|\"Connector\",\"C1\",\"B1\",\"S1\""));
        // The diagram programs are pointed at the folder holding the v7 file through user.dir.
        System.setProperty("user.dir", v7.getPath());
        // The arguments are the new database's name, its user and its password.
        FeMigrateV7DiagramToV8.main(new String[] {"ICMNLSDB", "ICMADMIN", "password"});
        // a diagram that cannot be stored, here because it is there already, is reported
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        // Importing the same file a second time fails to store the diagram, and only this run's
        // output is captured.
        FeMigrateV7DiagramToV8.main(new String[] {"ICMNLSDB", "ICMADMIN", "password"});
        System.setOut(stdout);
        assertTrue(out.toString(), out.toString().contains("addDiagram DKException: Review"));

        File unload = tmp.newFolder("unload");
        System.setProperty("user.dir", unload.getPath());
        // Writes every stored diagram to the unload folder, one file per diagram name.
        FeUnloadDiagram.main(new String[] {"ICMNLSDB", "ICMADMIN", "password"});
        List<String> file = Files.readAllLines(new File(unload, "Review.diagram").toPath());
        assertEquals("Review", file.get(0));
        assertEquals("Review step ", file.get(1));
        assertEquals("SuperUserACL", file.get(2));
        // the v7 symbols in v8 form: an empty field after word 4, a flag after word 9
        assertEquals("\"Begin\",\"B1\",\"1\",\"2\",\"3\",\"\",\"4\",\"\",\"\",\"\",\"go\",\"true\",\"\"|"
                     + "\"Connector\",\"C1\",\"B1\",\"S1\"|", file.get(3));
    }

    @Test
    public void passwordsDecryptToWhatWasEncrypted() throws Exception {
        // encrypt is called on an instance and decrypt statically.
        PUserPswdDecryptFed crypt = new PUserPswdDecryptFed();
        String s = "";
        // Lengths 0 to 25 cover the empty string, exact multiples of 8 (8, 16 and 24) and partial
        // blocks.
        for (int n = 0; n <= 25; n++) {
            String encrypted = crypt.encrypt(s);
            // Each started 8-character block gives 12 characters. For example, n = 0 gives 0, n =
            // 8 gives 12, n = 9 gives 24 and n = 25 gives 48.
            assertEquals(12 * ((n + 7) / 8), encrypted.length());
            assertEquals(s, PUserPswdDecryptFed.decrypt(encrypted));
            // Appends the next letter, so the next pass tests a string one character longer.
            s += (char) ('a' + n % 26);
        }
    }
}
