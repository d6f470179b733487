/*
 * Keeps one static buffered writer on EIPmigrationdb.log in the working directory; activateFile
 * creates or truncates that file and must run before writeStringToFile, which writes the string
 * and a line break, flushes, and returns 0, or -1 after an IOException.
 */
import com.ibm.mm.sdk.common.DKConstantFed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class EIPProcLog implements DKConstantFed
{
    private static File fFile = null;
    private static FileWriter fileFWriter = null;
    private static BufferedWriter fWriter = null;

    public static void activateFile()
    {
        int result_code = 0;
        try {
        fFile = new File("EIPmigrationdb.log");
        fileFWriter = new FileWriter(fFile);
        fWriter = new BufferedWriter(fileFWriter);
    } catch (IOException e) {
            result_code = -1;
        }
    }

    public static int writeStringToFile(String aString) {
        int result_code = 0;
    try {
        fWriter.write(aString);
            fWriter.flush();
        fWriter.newLine();
        fWriter.flush();
    } catch (IOException e) {
            result_code = -1;
        }
        return result_code;
    }

}
