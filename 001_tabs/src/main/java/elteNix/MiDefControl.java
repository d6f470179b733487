/*
 * Holds the settings gathered for one migration run (database names, admin IDs and passwords,
 * schema ID, export path, language, code page and the OS-to-RM mapping), plus the current error
 * state. Other classes in the package write these package-private fields directly, or through the
 * wizard dialog's setters. setErrorString turns ErrorCode into a comma-separated string that
 * starts with the code and is followed by fixed values or some of the stored settings. ErrorCode
 * has to be assigned before setErrorString runs, and setErrorString has to run before
 * getErrorString returns text for that code; otherwise the previous string is returned.
 */
package elteNix;

public class MiDefControl
{
    //class attributes
    String CM7DBName = new String();
    String CM8DBName = new String();
    String CM8AdminID = new String();
    String CM7AdminID = new String();
    String CM8AdminPW = new String();
    String CM7AdminPW = new String();
    String CM8SchemaID = new String();
    /**
     * Starts at -1, so a stored value of -1 means setExistingData has not been called yet.
     */
    int ExistingData = -1;
    String ExportPath = new String();
    
    /**
     * MappedRM and MappedRMNames, like MappedOS and MappedOSNames, are set together by the
     * dialog's setRMOSMapping. They are expected to line up by index and stay null until that
     * call.
     */
    int[] MappedRM;     
    String[] MappedRMNames;
    int[] MappedOS;     
    String[] MappedOSNames;
    /**
     * LangCode stays null and CodePage stays 0 until the wizard sets them, so readers must handle
     * those unset values.
     */
    String LangCode;      
    int CodePage;       
    
    /**
     * Set only through the dialog's setMigItemNames.
     */
    boolean MigItemNames = false;
    
    //private stuff
    int PrivCode;

    // only set to true from wizardDialog
    // in order to not invoke NativeFunctionList
    // (just to test GUIs from wizardPanel)
    boolean bGUIOnly = false;

    // provide an external handle
    long nativeControlHandle = 0;

    //  basic error code
    int ErrorCode;
    // extended error code
    int ExtErrorCode;
    // error string to display
    String ErrorString = new String();
    
    /**
     * Each getter returns the stored value as it is; nothing is recomputed here.
     */
    public int getErrorCode() { return ErrorCode; }
    public int getExtErrorCode() { return ExtErrorCode; }
    public String getErrorString() { return ErrorString; }
    /**
     * Rebuilds ErrorString from the current ErrorCode each time it is called. Every handled case
     * first resets ErrorString to the bare code and then appends its values with ",", so nothing
     * from an earlier call carries over.
     */
    public void setErrorString()
    {
        // some generic parms
        String strParm1 = "";
        String strParm2 = "";
        
        // generic parms - ints
        int intParm1 = 0;
        int intParm2 = 0;
        int intParm3 = 0;
        int intParm4 = 0;
        
        // strings of format: ErrorCode, parm, parm, ...
        switch (ErrorCode)
        {
            // The simplest format is the code alone, for example "22000".
            case 22000 :
                ErrorString = "" + ErrorCode;
                break;
                
            case 22001 :
                ErrorString = "" + ErrorCode;
                intParm1 = 7519;
                // The result mixes stored settings and a constant. With CM7DBName "DB1" and
                // CM7AdminID "admin", the result is "22001,DB1,admin,7519".
                ErrorString += "," + CM7DBName + "," + CM7AdminID + "," + intParm1;
                break;
                
            case 22002 :
                ErrorString = "" + ErrorCode;
                strParm1 = "xxx.bnd.log";
                strParm2 = "xxx.bnd";
                intParm1 = 23;
                // The order here is int, log name, batch name, then CM7DBName. Case 22031 below
                // uses the same values but places CM8DBName third.
                ErrorString += "," + intParm1 + "," + strParm1 + "," + strParm2 + "," + CM7DBName;
                break;
            case 22003 :
                ErrorString = "" + ErrorCode;
                strParm1 = "TableName";
                intParm1 = 34;
                ErrorString += "," + strParm1 + "," + intParm1;
                break;
            case 22004 :
            // 22004 falls through to 22005, so both codes produce the same layout with only the
            // leading code different.
            case 22005 : // same values for both messages
                intParm1 = 811;
                intParm2 = 45;
                ErrorString = "" + ErrorCode;
                // Reads CM8DBName and CM8AdminID at call time, so they must already be set or the
                // string carries their initial empty values.
                ErrorString += "," + CM8DBName + "," + CM8AdminID + "," + intParm1 + "," + intParm2;
                break;
            case 22006 :
                intParm1 = 811;
                intParm2 = 45;
                ErrorString = "" + ErrorCode;
                // CM8SchemaID is appended last, after the two integers.
                ErrorString += "," + intParm1 + "," + intParm2 + "," + CM8SchemaID;
                break;
            case 22007 :
                intParm1 = 811;
                intParm2 = 45;
                //also string parm1
                strParm1 = "AnAPIName";
                ErrorString = "" + ErrorCode;
                ErrorString += "," + strParm1 + "," + intParm1 + "," + intParm2;
                break;
            
            case 22008 :
                strParm1 = "ALLPRIVS";
                ErrorString = "" + ErrorCode;
                ErrorString += "," + strParm1;
                break;
                
            case 22009 :
            // 22040 shares this branch with 22009, so both give the code, then 7519, then
            // "TableName".
            case 22040:
                intParm1 = 7519;
                strParm1 = "TableName";
                ErrorString = "" + ErrorCode;
                ErrorString += "," + intParm1 + "," + strParm1;
                break;
                
            case 22010 :
            // 22010 and 22011 produce only the code, with no extra values.
            case 22011 :
                ErrorString = "" + ErrorCode;
                break;
                
            case 22012 :
                intParm1 = 7519;
                strParm1 = "TableName";
                ErrorString = "" + ErrorCode;
                ErrorString += "," + intParm1 + "," + strParm1;
                break;
                
            case 22013 :
                intParm1 = 7519;
                intParm2 = 1;
                intParm3 = 2;
                ErrorString = "" + ErrorCode;
                ErrorString += "," + intParm1 + "," + intParm2 + "," + intParm3;
                break;
                
            // One shared branch serves every listed code. 22018 is not in this list, so it goes to
            // its own four-integer case below and not to this three-integer layout.
            case 22014 :
            case 22015 :
            case 22016 :
            case 22017 :
            
            case 22019 :
            case 22020 :
            case 22021 :
            case 22022 :
            case 22023 :
            case 22024 :
            case 22025 :
            case 22026 :
            case 22027 :
            case 22028 :
            case 22029 :
            case 22030 :
            case 22039 :
            case 22073 :
            case 22078 :
            case 22082:
            case 22083:
                intParm1 = 7519;
                intParm2 = 811;
                intParm3 = 2;
                ErrorString = "" + ErrorCode;
                // For example, 22025 yields "22025,7519,811,2".
                ErrorString += "," + intParm1 + "," + intParm2 + "," + intParm3;
                break;
                
            case 22018 :
                intParm1 = 7519;
                intParm2 = 2;
                intParm3 = 5;
                intParm4 = 2;   
                ErrorString = "" + ErrorCode;
                // This is the only 7519-led case with four integers, for example
                // "22018,7519,2,5,2".
                ErrorString += "," + intParm1 + "," + intParm2 + "," + intParm3 + "," + intParm4;
                break;
                
            case 22031 :
                //fix batch and output file names
                strParm1 = "xxx.bnd.log";
                strParm2 = "xxx.bnd";
                intParm1 = 23;
                ErrorString = "" + ErrorCode;
                // CM8DBName sits between the log name and the batch name, so a consumer parsing by
                // position must treat this code differently from 22002.
                ErrorString += "," + intParm1 + "," + strParm1 + "," + CM8DBName + "," + strParm2;
                break;
                
            case 22032 :
                intParm1 = 7519;
                intParm2 = 811;
                intParm3 = 17;
                ErrorString = "" + ErrorCode;
                ErrorString += "," + intParm1 + "," + intParm2 + "," + intParm3;
                break;

            case 22033 :
                strParm1 = "ALLPRIVS";
                intParm1 = 7519;
                intParm2 = 811;
                ErrorString = "" + ErrorCode;
                // The string value comes last here, whereas 22008 puts the same "ALLPRIVS" value
                // directly after the code.
                ErrorString += "," + intParm1 + "," + intParm2 + "," + strParm1;
                break;

            case 22034 :
                strParm1 = "ALLPRIVS";
                intParm1 = 811;
                intParm2 = 45;
                intParm3 = 4;
                ErrorString = "" + ErrorCode;
                // A fourth field follows the string, unlike 22033, which ends with the string.
                ErrorString += "," + intParm1 + "," + intParm2 + "," + strParm1 + "," + intParm3;
                break; 

            case 22035 :
                intParm1 = 811;
                intParm2 = 45;
                intParm3 = 5;
                intParm4 = 2;
                ErrorString = "" + ErrorCode;
                ErrorString += "," + intParm1 + "," + intParm2 + "," + intParm3 + "," + intParm4;
                break; 

            case 22036 :
                strParm1 = "anACLCode";
                intParm1 = 7519;
                intParm2 = 811;
                ErrorString = "" + ErrorCode;
                ErrorString += "," + intParm1 + "," + intParm2 + "," + strParm1;
                break;
            
            case 22037 :
                strParm1 = "anACLCode";
                intParm1 = 811;
                intParm2 = 45;
                intParm3 = 4;
                ErrorString = "" + ErrorCode;
                ErrorString += "," + intParm1 + "," + intParm2 + "," + strParm1 + "," + intParm3;
                break;
                
           case 22038 :
                strParm1 = "AnIndexClass";
                intParm1 = 7519;
                ErrorString = "" + ErrorCode;
                ErrorString += "," + intParm1 + "," + strParm1;
                break;

            case 22059:
                strParm1 = "A12";
                intParm1 = 7519;
                intParm2 = 811;
                ErrorString = "" + ErrorCode;
                ErrorString += "," + intParm1 + "," + intParm2 + "," + strParm1;
                break;

            // 22062, 22063 and 22067 share one branch and differ only in the leading code.
            case 22062 :
            case 22063 :
            case 22067 :
                strParm1 = "IC57";
                intParm1 = 7519;
                intParm2 = 811;
                ErrorString = "" + ErrorCode;
                ErrorString += "," + intParm1 + "," + intParm2 + "," + strParm1;
                
                break;

            case 22068 :
                strParm1 = "UserA";
                intParm1 = 7519;
                intParm2 = 811;
                ErrorString = "" + ErrorCode;
                ErrorString += "," + intParm1 + "," + intParm2 + "," + strParm1;
                break;

            case 22075 :
                // name of view
                strParm1 = "ViewB";
                intParm1 = 7519;
                intParm2 = 811;
                ErrorString = "" + ErrorCode;
                ErrorString += "," + intParm1 + "," + intParm2 + "," + strParm1;
                break;
                
            case 22084:
                strParm1 = "A087";
                intParm1 = 7519;
                intParm2 = 811;
                ErrorString = "" + ErrorCode;
                ErrorString += "," + intParm1 + "," + intParm2 + "," + strParm1;
                break;
                
            case 22094:
                strParm1 = "WB12";
                intParm1 = 7519;
                intParm2 = 811;
                ErrorString = "" + ErrorCode;
                ErrorString += "," + intParm1 + "," + intParm2 + "," + strParm1;
                break;
            
            case 22095:
                strParm1 = "WF234";
                intParm1 = 7519;
                intParm2 = 811;
                ErrorString = "" + ErrorCode;
                ErrorString += "," + intParm1 + "," + intParm2 + "," + strParm1;
                break;
                
            // Any code not listed, such as 22041 or 0, lands here. The result does not begin with
            // the bare code, and the comma-separated layout is not used.
            default : 
                ErrorString = " error code " + ErrorCode + " not found"; 
                break;
        }
        
        
    }
    
    // methods to get mapped OS and RM
    public int[] getMappedRM() { return MappedRM; }
    /**
     * These return the stored array references, so a change made through the returned array is
     * seen by every other reader of the mapping.
     */
    public int[] getMappedOS() { return MappedOS; }
    /**
     * Reports the flag that the dialog sets in its constructor.
     */
    public boolean getGUIOnly() { return bGUIOnly; }
    


}
