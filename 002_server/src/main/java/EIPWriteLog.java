import com.ibm.mm.sdk.common.DKConstantFed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The log writer is static, so every instance shares one log file.
 */
public class EIPWriteLog implements DKConstantFed
{
   private static File fFile = null;
   private static FileWriter fileFWriter = null;
   private static BufferedWriter fWriter = null;

   public void EIPWriteLog()  {}

   /**
   * Open the migration log file.
   * 
   * @return The open stream of the log file.
   */
   public static BufferedWriter activateFile()
   {
     int rc = 0;

     try {
       // The file is created in the working directory, and FileWriter truncates any existing log.
       fFile = new File("EIPmigrationdb.log");
       fileFWriter = new FileWriter(fFile);
       fWriter = new BufferedWriter(fileFWriter);
      }
      catch (IOException ex) 
      { 
        // When opening fails, the writer stored earlier is returned, which is null on the first
        // call.
        rc = -1;
      } 

      return fWriter;
   }

   /**
   * Write information to log file.
   * 
   * @param  f   The stream of the log file.
   * @param  info The information to be written to the log file.
   * @return 0 Succeeful.
   * @return -1 failed.
   */
   public static int writeStringToFile(BufferedWriter f, String info)
   {
      int rc = 0;

      try 
      {
        // Flushing after the text and again after the newline pushes each entry out line by line.
        // Write errors give -1 and are never thrown.
        f.write(info);
        f.flush();
        f.newLine();
        f.flush();
      } 
      catch (IOException ex)
	{  
            rc = -1;

        }

   return rc;

   }
   
}
