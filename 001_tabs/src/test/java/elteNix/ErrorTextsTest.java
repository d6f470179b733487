/*
 * Sets fixed database names, admin IDs and a schema ID on a MiDefControl. For each listed code it
 * asks the control to build that code's error string, then has MiErrorMessages format the dialog
 * text from the code and that string. Each text must open with an "Error <code>" line followed by
 * a non-empty line, with no value missing.
 */
package elteNix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import utils.MiErrorMessages;

/**
 * Every error code that MiDefControl builds a string for gets a dialog text from MiErrorMessages
 * with each of its values in place.
 */
public class ErrorTextsTest {

    private static final int[] CODES = {22000, 22001, 22002, 22003, 22004, 22005, 22006, 22007, 22008, 22009,
        22010, 22011, 22012, 22013, 22014, 22015, 22016, 22017, 22018, 22019, 22020, 22021, 22022, 22023, 22024,
        22025, 22026, 22027, 22028, 22029, 22030, 22031, 22032, 22033, 22034, 22035, 22036, 22037, 22038, 22039,
        22040, 22059, 22062, 22063, 22067, 22068, 22073, 22075, 22078, 22082, 22083, 22084, 22094, 22095};

    @Test
    public void everyCodeHasItsTextWithTheValuesFilledIn() {
        MiDefControl control = new MiDefControl();
        control.CM7DBName = "OLDDB";
        control.CM7AdminID = "bob";
        control.CM8DBName = "NEWDB";
        control.CM8AdminID = "admin";
        control.CM8SchemaID = "SCHEMA";
        for (int code : CODES) {
            control.ErrorCode = code;
            control.setErrorString();
            String text = MiErrorMessages.getString(code, control.getErrorString());
            // The limit -1 keeps trailing empty strings. lines[1] exists only if the text holds a
            // newline; otherwise the index throws and the test fails.
            String[] lines = text.split("\n", -1);
            assertTrue(text, lines[0].equals("Error " + code));
            assertFalse(text, lines[1].isEmpty());
            assertFalse(text, text.contains("{") || text.contains("null"));
        }
    }
}
