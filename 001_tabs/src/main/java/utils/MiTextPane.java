/*
 * Read-only, disabled text pane that takes the tabbed-pane background and font from the current
 * look and feel. The list constructor defines named styles, then appends each MiStringWithStyle in
 * order with the style it names. Its input can be the pieces built by
 * MiResourceManager.getStringWithFormat.
 */
package utils;

import java.util.ArrayList;

import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class MiTextPane extends JTextPane{


    public MiTextPane(){
	super();
	
	this.setEditable(false);
	this.setEnabled(false);
	setBackground(UIManager.getColor("TabbedPane.background"));
        setFont(UIManager.getFont("TabbedPane.font"));
	this.setVisible( true );
    }


    public MiTextPane(String text){
	this();
	setText(text);
    }
    

    /**
     * Enabling the pane lets the user select and copy its text, while it stays non-editable.
     */
    public void setCopyPaste( boolean b ){
	this.setEnabled(b);
    }

    
    /**
     * Returning false lets Tab and Shift-Tab move focus out of the pane instead of being consumed
     * by it.
     */
    public boolean isManagingFocus(){
	
	return false;
	
    }

    /* Creates highlighting styles for text, used when the text is inserted. */
    private void initStyles() {
	Style def = 
	    StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);

	Style regular = 
	    addStyle("regular", def);

	Style ital = addStyle("italic", regular);
	StyleConstants.setItalic(ital, true);

	Style bold = addStyle("bold", regular);
	StyleConstants.setBold(bold, true);

	Style small = addStyle("small", regular);
	StyleConstants.setFontSize(small, 10);

	Style large = addStyle("large", regular);
	StyleConstants.setFontSize(large, 16);
    }


    public MiTextPane(ArrayList list){
       
	this();		
	// The styles must exist before insertion so that getStyle can find their names. Only this
	// constructor creates them.
	initStyles();
    
	Document doc = this.getDocument();

	try{
	    MiStringWithStyle strwithstyle;
	    for ( int j = 0; j < list.size(); j++ ){
		strwithstyle =  (MiStringWithStyle) list.get(j);
		doc.insertString(doc.getLength(), 
				 strwithstyle.getString()       , 
				 getStyle(strwithstyle.getStyle()));
	    }
	} catch (BadLocationException ble) {
	    System.err.println("Couldn't insert initial text.");
	} catch (Exception e){
	    e.printStackTrace();
	}

    }
   

}
