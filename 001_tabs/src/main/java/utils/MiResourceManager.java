/*
 * Looks up localized strings from the "migration" resource bundle, loaded lazily, and fills their
 * placeholders with MessageFormat. It also splits a styled template with brace placeholders into a
 * list of styled pieces for MiTextPane, and strips a mnemonic from a label.
 */
package utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class MiResourceManager {

    /**
     * Shared by every caller. The overloads that take arguments replace it; the no-argument one
     * loads only once.
     */
    private static ResourceBundle _uiResources = null;
    final private static String _resBundle = "migration";

    static void loadResourceBundle()
    {
        if (_uiResources == null) {
            _uiResources = ResourceBundle.getBundle(_resBundle);
        }
    }

    static void loadResourceBundle(String base)
    {
        if (base != null) {
	    _uiResources = ResourceBundle.getBundle(base);
        } 
    }

    static void loadResourceBundle(String base, Locale l)
    {
        if ((base != null) && (l != null)) {
            _uiResources = ResourceBundle.getBundle(base, l);
        }
    }

    public static String getString(String s){
	return getString(s,null);
    }
    public static String getString(String key, Object[] arguments)
    {
        String str = null;
        if( _uiResources == null ){
            // On first use the bundle is loaded for Locale.getDefault(). A key absent from the
            // bundle makes ResourceBundle.getString throw MissingResourceException, which reaches
            // the caller.
            MiResourceManager.loadResourceBundle(_resBundle, Locale.getDefault());
        }
        if (_uiResources != null) {
            str = MessageFormat.format(_uiResources.getString(key),arguments);
        }
        if (str != null) {
            return str;
        }
        return "***Missing Resource***";
    }

    public static void getStringWithFormat(MiStringWithStyle s, MiStringWithStyle[] vals, ArrayList list){

        // The braces act as delimiters and are dropped. So "Copy {0} to {1}" yields the tokens
        // "Copy ", "0", " to ", "1", which become styled "Copy ", vals[0], styled " to ", vals[1].
        StringTokenizer st = new StringTokenizer(s.getString(),"{}");
        MiStringWithStyle strstyle = null;
        String str;
        while( st.hasMoreTokens() ){
            str = st.nextToken();
            // Only single-character digit tokens count as placeholders, so only indexes 0 to 9 are
            // reachable. "{10}" is added as literal text. An index past the end of vals is
            // reported on stderr and skipped.
            if( str.length() == 1 ){
                Character c = str.charAt(0);
                if( !Character.isDigit(c) ){
                    strstyle =  new MiStringWithStyle(str, s.getStyle(), false);
                    list.add(strstyle);
                }else {
                    int num = Character.getNumericValue(c);
                    if( num < vals.length ){
                        list.add( vals[num] );
                    }else{
                        System.err.println("Error in strings: length is : " + vals.length + " while number is : " + num );
                    }
                }
            }else{
                strstyle =  new MiStringWithStyle(str, s.getStyle(), false);
                list.add(strstyle);
            }
        }
    }
    // remove mnemonic from string
    public static String removeMnemonic(String strArg,String strMnemonic){
	// get mnemonic position and remove mnemonic...
	String strUpper = strMnemonic.toUpperCase();
	// The search uses the upper-cased mnemonic and is case-sensitive. The match and the one
	// character after it are removed: "xBy z" with "b" gives "x z". When the match ends the
	// string, only the prefix is kept.
	int nPos = strArg.indexOf(strUpper);
	if(nPos == -1){
	    return strArg;
	} else {
	    String strResult = strArg.substring(0,nPos);
	    int nSubStrLen = strResult.length();
	    int nArgLen = strArg.length();
	    nArgLen = nArgLen - strUpper.length();
	    nArgLen = nArgLen - nSubStrLen;
	    if (nArgLen != 0){
		strResult = strResult + strArg.substring(nPos+strMnemonic.length()+1);
	    }
	    return strResult;
	}
    }
}
