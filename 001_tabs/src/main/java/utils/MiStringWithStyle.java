/*
 * Text paired with a style name matching the names MiTextPane defines. When the flag is true, the
 * text is treated as a resource key and looked up. The shorter constructors default to translating
 * and to the "regular" style.
 */
package utils;

public class MiStringWithStyle{

    private String str   = null;
    private String style = null;
    
    public MiStringWithStyle(String s, String t){
	this(s,t,true);
    }
    
    public MiStringWithStyle(String s){
	this(s,"regular",true);
    }
    
    public MiStringWithStyle(String s, boolean translate){
	this(s,"regular",translate);
    }
    
    public MiStringWithStyle(String s, String t, boolean b){
	if ( b ){
	    str = MiResourceManager.getString(s);
	}else{
	    str = s;
	}
	style = t;
    }
        
    public String getStyle(){
        return style;
    }
    
    public String getString(){
        return str;
    }

}
