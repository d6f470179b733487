/*
 * Static helpers for Swing screens: setting a cursor over a whole component tree, centering a
 * window over its parent or the screen, adding components with GridBag constraints, and holding a
 * module locale. It also keeps its own "migration" bundle, separate from MiResourceManager's.
 * Loads that pass no locale use English rather than the default locale. getUIString loads the
 * bundle lazily and returns a fallback string instead of throwing when a key is missing.
 */
package utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class MiUIUtilities implements MiErrorConstants {

  /**
   * Sets the cursor on c and, depth first, on every descendant. Returns 0 when c has no children
   * and 1 otherwise, ignoring the results of the recursive calls.
   */
  public static int changeContainerCursor(Container c, int cursorType){
    c.setCursor (Cursor.getPredefinedCursor(cursorType));
    
    int numComp = c.getComponentCount();
    if ( numComp == 0 ){
      return numComp;
    }
    
    Component[] comp = c.getComponents();
    
    for (int i = 0; i < numComp; i++){
      // Each child is cast to Container, which holds for Swing components since JComponent extends
      // Container.
      changeContainerCursor((Container)comp[i], cursorType);
    }
    return 1;
  }

  public static void changeCursor(JFrame frame, int cursorType){
    changeContainerCursor(frame, cursorType);
  }
  
  /**
   * Moves modal to the centre of parent, or of the screen, then keeps it on screen. The returned
   * Point is always null, so the new position can only be read from modal itself.
   */
  public static Point centerWindow(Window modal, Window parent){
    Window ParentWindow;
	
    // Convert parent into a window if necessary
    ParentWindow = null;
    if( parent != null ){

      if( parent instanceof Window ){
	ParentWindow = parent;
      }else {
	Component comp = parent.getParent();
	while( comp != null ){
	  if( comp instanceof Window ){
	    ParentWindow = (Window)comp;
	    break;
	  }else{
	    comp = comp.getParent();
	  }
	}
      }
    }
	
    // Center dialog
    Point loc = new Point(0,0);
    Toolkit tk = Toolkit.getDefaultToolkit();
    // Screen centring is used whenever the parent is null or not currently showing.
    if( parent == null || !parent.isShowing() || ParentWindow == null || !ParentWindow.isShowing()){
      // We do not have a parent, therefore we center on the screen
      Dimension dm = modal.getSize();
      Dimension dmScreen = tk.getScreenSize();
      // A 400x300 dialog on a 1920x1080 screen goes to (760, 390).
      loc.x = (dmScreen.width-dm.width) >> 1;
      loc.y = (dmScreen.height-dm.height) >> 1;
      modal.setLocation(dmScreen.width-dm.width >> 1, dmScreen.height-dm.height >> 1);
    }else{
      // Centering on the parent window
      Dimension dm = modal.getSize();
      Dimension dmScreen = tk.getScreenSize();
      Dimension size = parent.getSize();
      Point pointori = parent.getLocationOnScreen();
      Rectangle rec = modal.getBounds();
      // The shift binds looser than the minus, so this adds half the width difference. A 400x300
      // dialog over an 800x600 parent at (100, 100) lands at (300, 250).
      loc.x = pointori.x + (size.width - rec.width >> 1);
      loc.y = pointori.y + (size.height - rec.height >> 1);
      Dimension ScreenSize = tk.getScreenSize();

      // Make sure we are on the screen
      if((loc.y + rec.height) > (ScreenSize.height - 30)){
	loc.y = (dmScreen.height-dm.height) >> 1;
	loc.x = (dmScreen.width-dm.width) >> 1;
      }
      if((loc.x + rec.width) > ScreenSize.width){
	loc.y = (dmScreen.height-dm.height) >> 1;
	loc.x = (dmScreen.width-dm.width) >> 1;
      }
      if(loc.x < 0){
	loc.x = 0;
      }
      if(loc.y < 0){
	loc.y = 0;
      }
      modal.setLocation(loc.x,loc.y);

    }
    return null;
  }




  // Non-UI Locale functions.

  private static Locale _locale = Locale.getDefault();

  /**
   * To set a locale at any time before or after initialization. The
   * default locale is returned by Locale.getDefault(), which is the
   * default value.
   */
  public static void setLocale(Locale locale){
    if (locale != null) {
      _locale = locale;
    }
  }
  public static void setDefaultLocale(Locale locale){
    if (locale != null) {
      // Unlike setLocale, this also changes the JVM-wide default, which affects every later
      // Locale.getDefault() caller, including MiResourceManager's first bundle load.
      Locale.setDefault(locale);
      _locale = locale;
    }
  }
  public static Locale getLocale(){
    return _locale;
  }
  public static Locale getDefaultLocale(){
    return Locale.getDefault();
  }

  /**
   * A simple function to support adding a component to a GridBagLayout.
   */
  public static void _addComponent( Container container, Component component,
				    int gridx, int gridy, int gridwidth,
				    int gridheight, int fill, int anchor,
				    Insets insets, int ipadx, int ipady,
				    double weightx, double weighty ) {
    // Each parameter is copied to the constraint field of the same name.
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = gridx;
    gridBagConstraints1.gridy = gridy;
    gridBagConstraints1.gridwidth = gridwidth;
    gridBagConstraints1.gridheight = gridheight;
    gridBagConstraints1.fill = fill;
    gridBagConstraints1.anchor = anchor;
    gridBagConstraints1.insets = insets;
    gridBagConstraints1.ipadx = ipadx;
    gridBagConstraints1.ipady = ipady;
    gridBagConstraints1.weightx = weightx;
    gridBagConstraints1.weighty = weighty;
    container.add( component, gridBagConstraints1 );
  }

  /**
   * A simple function to support adding a component to a GridBagLayout.
   */
  public static void _addComponent( Container container, Component component, int index,
				    int gridx, int gridy, int gridwidth,
				    int gridheight, int fill, int anchor,
				    Insets insets, int ipadx, int ipady,
				    double weightx, double weighty ) {
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = gridx;
    gridBagConstraints1.gridy = gridy;
    gridBagConstraints1.gridwidth = gridwidth;
    gridBagConstraints1.gridheight = gridheight;
    gridBagConstraints1.fill = fill;
    gridBagConstraints1.anchor = anchor;
    gridBagConstraints1.insets = insets;
    gridBagConstraints1.ipadx = ipadx;
    gridBagConstraints1.ipady = ipady;
    gridBagConstraints1.weightx = weightx;
    gridBagConstraints1.weighty = weighty;
    // index is the position in the container's child list, as in Container.add(Component, Object,
    // int), where -1 appends.
    container.add( component, gridBagConstraints1, index );
  }

  private static ResourceBundle _uiResources = null;
  final private static String _resBundle = "migration";

  /**
   * Loads only once and always in English, unlike MiResourceManager, which uses the default
   * locale.
   */
  static void loadResourceBundle()
  {
    if (_uiResources == null) {
      _uiResources = ResourceBundle.getBundle(_resBundle, Locale.ENGLISH);
    }
  }

  /**
   * Replaces any loaded bundle, again in English. Only the Locale overload loads another language,
   * and it ignores null arguments.
   */
  static void loadResourceBundle(String base)
  {
    if (base != null) {
      _uiResources = ResourceBundle.getBundle(base, Locale.ENGLISH);
    } 
  }

  static void loadResourceBundle(String base, Locale l)
  {
    if ((base != null) && (l != null)) {
      _uiResources = ResourceBundle.getBundle(base, l);
    }
  }

  /**
   * A convenient function to obtain a resource string.
   *
   * @param key - resource key of string to return.
   */
  public static String getUIString(String key)
  {
    return getUIString(key, null);
  }

  /**
   * A convenient function to obtain a UI string.
   *
   * @param key - resource key of string to return.
   */
  public static String getUIString(String key, Object[] args)
  {
    String str = null;

    // A missing key is printed to standard output, with the two MISSING_RESOURCE entries and the
    // key, and yields the fallback string below. Any other Throwable is swallowed the same way.
    try {
      if( _uiResources == null ){
        loadResourceBundle();
      }
      if (_uiResources != null) {
        str = MessageFormat.format(_uiResources.getString(key),args);
      }
      if (str != null) {
        return str;
      }
    } catch (MissingResourceException e) {
      System.out.println (MiErrorConstants.MISSING_RESOURCE[0] + ": " +
          MiErrorConstants.MISSING_RESOURCE[1] + e.getKey());
    } catch (Throwable e) {
      if (str != null) {
        return str;
      }
    }

    return "Missing Resource***";
  }
}
