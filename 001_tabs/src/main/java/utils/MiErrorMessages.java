/*
 * Builds and shows error text for numeric codes. getString splits a comma-separated data string
 * into a token list and formats a general line from ERRORMSG_ERROR with all the tokens. Per code,
 * it then picks one or two detail resource keys, often inserting fixed words or replacing numeric
 * tokens with phase or part names before formatting them. The result is the three pieces joined by
 * newlines, and showDialog puts that text in an error dialog. Because the cases edit tokens at
 * fixed positions, each code needs a minimum number of tokens.
 */
package utils;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import elteNix.MiWizardDialog;

public class MiErrorMessages
{
	/**
	 * Lookup table for getPartName, indexed by the digits 0 to 5.
	 */
	private static final String  PARTNAMES[] =
	{"Index Classes","Parts","Links","Checked out items","Work in progress items","Suspended work in progress"};
	/**
	 * Resolved from resources once, when the class is initialised; getPhase indexes it with 0 to
	 * 2.
	 */
	private static final String PHASE[] =
	{MiResourceManager.getString("PHASE_0"),MiResourceManager.getString("PHASE_1"),MiResourceManager.getString("PHASE_2") };
	/**
	 * Maps a trimmed "0", "1" or "2" to its phase text; any other string, including one with
	 * leading zeros such as "01", gives an empty string.
	 */
	private static String getPhase(String number)
    {
        number = number.trim();
        int index = 0;
        if (number.compareTo("0") == 0)
            index = 0;
        else if (number.compareTo("1") == 0)
            index = 1;
        else if (number.compareTo("2") == 0)
            index = 2;
        else
            return "";
        return PHASE[index];
    }

	/**
	 * Same scheme as getPhase for the digits 0 to 5, returning an entry of PARTNAMES.
	 */
	private static String getPartName(String number)
	{
		number = number.trim();
		int index = 0;
		if (number.compareTo("0") == 0) index = 0;
		else if (number.compareTo("1") == 0) index = 1;
		else if (number.compareTo("2") == 0) index = 2;
		else if (number.compareTo("3") == 0) index = 3;
		else if (number.compareTo("4") == 0) index = 4;
		else if (number.compareTo("5") == 0) index = 5;
		else return "";
		return PARTNAMES[index];
	}
	/**
	 * Shows a modal error dialog over owner, titled with the MI_ERROR resource text.
	 */
	public static void showDialog(String mess, MiWizardDialog owner)
	{
		JOptionPane.showMessageDialog(
			owner,mess,MiResourceManager.getString("MI_ERROR"),
			JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Formats the code with getString first, so code 0 or empty data shows a dialog with empty
	 * text.
	 */
	public static void showDialog(int code, String data, MiWizardDialog owner)
	{
		String mess = MiErrorMessages.getString(code,data);
		MiErrorMessages.showDialog(mess,owner);
	}

	/**
	 * Returns msg, a newline, sub1, a newline and sub2; codes the switch does not list give msg
	 * followed by two newlines.
	 */
	public static String getString(int code, String data)
	{
		// If either arguement missing return empty string
		if((code==0)||(data.compareTo("")==0))
			return "";

		String msg = "";
		String sub1 = "";
		String sub2 = "";
		// Take the supplied comma separated list as extra elements in the message
		ArrayList objs = new ArrayList();
		// StringTokenizer drops empty fields, so "a,,b" yields two tokens and shifts every later
		// position the cases below rely on.
		StringTokenizer tok = new StringTokenizer(data,",");

		while(tok.hasMoreTokens())
		{
			objs.add(tok.nextToken());
		}

		// The general line always receives the tokens as given, before any case inserts or
		// replaces entries.
		msg = MiResourceManager.getString("ERRORMSG_ERROR",objs.toArray());

		switch(code)
		{
			case 22000:
			{
				sub1 = MiResourceManager.getString("ERRORMSG_22000_1");
			}
			break;

        case 22001:
        {
            sub1 = MiResourceManager.getString("ERRORMSG_22001_1",objs.toArray());
            // Codes 22001 to 22003 pass the tokens unchanged to both detail strings.
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_AUTH",objs.toArray());
        }
        break;
        case 22002:
        {
            sub1 = MiResourceManager.getString("ERRORMSG_22002_1",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_BIND",objs.toArray());
        }
        break;
        case 22003:
        {
            sub1 = MiResourceManager.getString("ERRORMSG_22003_1",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_22003_2",objs.toArray());
        }
        break;
        case 22004:
        {

            // Need to pass in API call for each error
            objs.add(1,"ICMConnect");
            sub1 = MiResourceManager.getString("ERRORMSG_22004_1",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_APINAME_AUTH",objs.toArray());
        }
        break;
        case 22005:
        {

            // Need to pass in API call for each error
            objs.add(1,"ICMLogon");
            sub1 = MiResourceManager.getString("ERRORMSG_22005_1",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_APINAME_AUTH",objs.toArray());
        }
        break;
        case 22006:
        {

            // Need to pass in API call for each error
            objs.add(1,"ICMSetPath");
            sub1 = MiResourceManager.getString("ERRORMSG_22006_1",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_APINAME",objs.toArray());

	    }
        break;
        case 22007:
        {
            // sub1 takes no arguments here, while sub2 still gets the tokens.
            sub1 = MiResourceManager.getString("ERRORMSG_22007_1");
            sub2 = MiResourceManager.getString("ERRORMSG_APINAME",objs.toArray());

        }
        break;
        case 22008:
        {
            // Appended after the last token, so its position depends on how many tokens came in.
            objs.add("privilege code");
            sub1 = MiResourceManager.getString("ERRORMSG_22008_1",objs.toArray());
        }
        break;
        case 22009:
        {
            sub1 = MiResourceManager.getString("ERRORMSG_22009_1",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2",objs.toArray());
        }
        break;
        case 22010:
        {
            sub1 = MiResourceManager.getString("ERRORMSG_22010_1");
        }
        break;
        case 22011:
        {
            sub1 = MiResourceManager.getString("ERRORMSG_22011_1");
        }
        break;
        case 22012:
        {
            sub1 = MiResourceManager.getString("ERRORMSG_22012_1",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2",objs.toArray());
        }
        break;
        // Token 3 becomes a part name and token 2 a phase name, so at least four tokens are
        // needed. Exactly four select the NOINDEX text and more select the INDEX one. Example:
        // "a,b,1,0" gives [a, b, phase 1 text, Index Classes].
        case 22013:
        {
			// Use enumerated type from strings
			objs.set(3,getPartName((String)objs.get(3)));
			objs.set(2,getPhase((String)objs.get(2)));
			if(objs.size()==4)
				sub1 = MiResourceManager.getString("ERRORMSG_22013_1_NOINDEX",objs.toArray());
			else
				sub1 = MiResourceManager.getString("ERRORMSG_22013_1_INDEX",objs.toArray());
			sub2 = MiResourceManager.getString("ERRORMSG_DB2",objs.toArray());
		}
		break;

        case 22014:
        {
            // Pattern shared by the ERRORMSG_FAILED_WHILE cases: the object word is inserted at
            // index 3, pushing the fourth token to index 4, which is then replaced by its phase
            // name. Example: [a, b, c, 2] becomes [a, b, c, language, phase 2 text]. With fewer
            // than four tokens, add or set throws IndexOutOfBoundsException, which getString does
            // not catch.
            objs.add(3,"language");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
        break;

        case 22015:
        {
             objs.add(3,"privilege");
             objs.set(4,getPhase((String)objs.get(4)));
             sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
             sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
        break;

        case 22016:
        {
            objs.add(3,"object server");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
        break;

        case 22017:
        {
            objs.add(3,"resource manager");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
        break;

        case 22018:
        {
             // Token 4 is replaced without an insert, so at least five tokens are needed; the two
             // words are then appended after all tokens.
             objs.set(4,getPhase((String)objs.get(4)));
             objs.add("object server");
             objs.add("resource manager");
             sub1 = MiResourceManager.getString("ERRORMSG_22018_1",objs.toArray());
             sub2 = MiResourceManager.getString("ERRORMSG_DB2",objs.toArray());
        }
        break;

        case 22019:
        {
            objs.add(3,"collection");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
        break;

        case 22020:
        {
            objs.add(3,"access control list");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
        break;

        case 22021:
        {
            objs.add(3,"user");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
        break;

        case 22022:
        {
            objs.add(3,"group");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
        break;

        case 22023:
        {
            // The phase replacement comes before the inserts, so the phase ends up at index 5.
            // Example: [a, b, c, 1] becomes [a, b, c, users, access control list, phase 1 text].
            objs.set(3,getPhase((String)objs.get(3)));
            objs.add(3,"users");
            objs.add(4,"access control list");
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE_IN",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
         }
        break;

        case 22024:
        {
            objs.add(3,"attribute");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
        break;

        case 22025:
        {
            objs.add(3,"index class");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
        break;

        case 22026:
        {
            objs.add(3,"root component");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
        break;

        case 22027:
        {
            // Same order as 22023, with the attribute and index class words landing at indexes 3
            // and 4.
            objs.set(3,getPhase((String)objs.get(3)));
            objs.add(3,"single valued attribute");
            objs.add(4,"index class");
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE_IN",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());

         }
        break;

        case 22028:
        {
            objs.add(3,"workbasket");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
        break;

        case 22029:
        {
            // Same order as 22023: phase first, then workbasket and workflow at indexes 3 and 4.
            objs.set(3,getPhase((String)objs.get(3)));
            objs.add(3,"workbasket");
            objs.add(4,"workflow");
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE_IN",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
        break;

        case 22030:
        {
            objs.add(3,"child component");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
        break;

        case 22031:
        {
            sub1 = MiResourceManager.getString("ERRORMSG_22031_1",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_BIND",objs.toArray());
        }
        break;

        case 22032:
        {
            // ERRORMSG_DEFINE cases append one object word after the tokens; 22034 and 22037
            // append two words for ERRORMSG_ADDING.
            objs.add("language code");
            sub1 = MiResourceManager.getString("ERRORMSG_DEFINE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_API",objs.toArray());
        }
        break;

        case 22033:
        {
            objs.add("privilege code");
            sub1 = MiResourceManager.getString("ERRORMSG_DEFINE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_API",objs.toArray());
        }
        break;

        case 22034:
        {
            objs.add("privilege code");
            objs.add("domain id");
            sub1 = MiResourceManager.getString("ERRORMSG_ADDING",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_API",objs.toArray());
        }
        break;

        case 22035:
        {
            sub1 = MiResourceManager.getString("ERRORMSG_22035_1",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_API",objs.toArray());
        }
        break;

        case 22036:
        {
            objs.add("acl code");
            sub1 = MiResourceManager.getString("ERRORMSG_DEFINE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_API",objs.toArray());
        }
        break;

        case 22037:
        {
            objs.add("acl code");
            objs.add("domain id");
            sub1 = MiResourceManager.getString("ERRORMSG_ADDING",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_API",objs.toArray());
        }
        break;

        case 22038:
        {
            // Only an appended word here, with no phase substitution.
            objs.add("index class");
            sub1 = MiResourceManager.getString("ERRORMSG_22038_1",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2",objs.toArray());
		}
        break;

        case 22039:
        {
            // Same insert-then-phase pattern as 22014, needing at least four tokens.
            objs.add(3,"workflow");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
        break;

        case 22040:
        {
            sub1 = MiResourceManager.getString("ERRORMSG_22040_1",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2",objs.toArray());
        }
        break;

		case 22059:
        {
            objs.add("attribute");
            sub1 = MiResourceManager.getString("ERRORMSG_DEFINE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_API",objs.toArray());
        }
        break;

		// Three codes share one message body that names an index class.
		case 22062:
        	case 22063:
        	case 22067:
        {
            objs.add("index class");
            sub1 = MiResourceManager.getString("ERRORMSG_DEFINE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_API",objs.toArray());
        }
        break;

		case 22068:
        {
            	objs.add("user");
            sub1 = MiResourceManager.getString("ERRORMSG_DEFINE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_API",objs.toArray());
        }
        break;

		case 22073:
        {
            // Same insert-then-phase pattern as 22014, as are the replica rule, auto link and
            // mimetype cases below.
            objs.add(3,"view");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
		break;

		case 22075:
        {
            objs.add("view");
            sub1 = MiResourceManager.getString("ERRORMSG_DEFINE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_API",objs.toArray());
        }
		break;

		case 22078:
        {
            objs.add(3,"replica rule");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
		break;

		case 22082:
        {
            objs.add(3,"auto link");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
		break;

		case 22083:
        {
            objs.add(3,"mimetype");
            objs.set(4,getPhase((String)objs.get(4)));
            sub1 = MiResourceManager.getString("ERRORMSG_FAILED_WHILE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_DB2_API",objs.toArray());
        }
		break;

		case 22084:
        {
            objs.add("mimetype");
            sub1 = MiResourceManager.getString("ERRORMSG_DEFINE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_API",objs.toArray());
        }
		break;

		case 22094:
        {
            objs.add("workbasket");
            sub1 = MiResourceManager.getString("ERRORMSG_DEFINE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_API",objs.toArray());
        }
		break;

		// Last listed code; any code not listed keeps both detail lines empty.
		case 22095:
        {
            objs.add("workflow");
            sub1 = MiResourceManager.getString("ERRORMSG_DEFINE",objs.toArray());
            sub2 = MiResourceManager.getString("ERRORMSG_API",objs.toArray());
        }
		break;

		} // SWITCH

		// construct message from subparts
		return new StringBuffer().append(msg).append("\n").append(sub1).append("\n").append(sub2).toString();
	}
}
