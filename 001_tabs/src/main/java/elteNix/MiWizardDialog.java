/*
 * Builds the migration wizard window: ten tab panels, each given this dialog, with one shared
 * MiDefControl holding what the tabs enter. The tabs read and write that state through the
 * accessor and modifier methods, and call native code through funcList. The constructor stores the
 * GUI-only flag and creates NativeFunctionList before any tab exists, then registers the tabs in
 * display order and refreshes the tabbed pane. Component size bookkeeping goes through the shared
 * Components list: addComponentClass adds an entry and pushes the new scaled total to the store
 * tab.
 */
package elteNix;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.UIManager;

import tabs.MiWizardLastTab;
import tabs.MiWizardLogonTab;
import tabs.MiWizardMapOStoRMTab;
import tabs.MiWizardMigrateDataTab;
import tabs.MiWizardMigrateSysDefTab;
import tabs.MiWizardNonMigrateTab;
import tabs.MiWizardPrepTab;
import tabs.MiWizardStoreTab;
import tabs.MiWizardSysSetupContTab;
import tabs.MiWizardSysSetupTab;

import utils.MiComponentArray;
import utils.MiUIUtilities;

/**
 * Relies on tabbedPanels, refreshTabbedPane, handleCancelAction and bMigrationStarted, which come
 * from the superclass chain because this class does not declare them.
 */
public class MiWizardDialog extends MiWzDialog {

    // size of the tabbed panels
    public static final int TAB_WIDTH = 660;
    /**
     * Every tab receives these same dimensions in its constructor.
     */
    public static final int TAB_HEIGHT = 360;

    // store the class array of components being migrated
    MiComponentArray Components = new MiComponentArray();

    // tabbed panels
    private MiWizardPrepTab PrepTab = null;
    private MiWizardLogonTab LogonTab = null;
    private MiWizardNonMigrateTab NonMigrateTab = null;
    private MiWizardStoreTab StoreTab = null;
    private MiWizardSysSetupTab SysSetupTab = null;
    private MiWizardSysSetupContTab SysSetupContTab = null;
    private MiWizardMapOStoRMTab MapOStoRMTab = null;
    private MiWizardMigrateSysDefTab MigSysDefTab = null;
    private MiWizardMigrateDataTab MigDataTab = null;
    private MiWizardLastTab LastTab = null;

    // support for waiting
    private Cursor originalCursor = getCursor();
    /**
     * originalCursor is captured by a field initializer, which runs after super(title) and before
     * the constructor body switches to the wait cursor. That ordering lets the constructor restore
     * the cursor at the end.
     */
    private Cursor waitCursor =
            Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    
    // defControl attributes
    private MiDefControl defCntl = new MiDefControl();

    // public access to native methods 
    // so other classes don't have to create a new one
    public NativeFunctionList funcList;

    /**
     * bGUIOnly is true when the wizard is started only to show the screens, as main does for the
     * "GUIOnly" argument.
     */
    public MiWizardDialog(String title, boolean bGUIOnly) {

        super(title);

        // don't allow the wizard to spontaneously disappear
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // With the default close operation disabled, the window-close button goes only through
        // handleCancelAction, which decides whether the dialog closes.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {

            	handleCancelAction();
            }
        });

        setCursor(waitCursor);

        // Stored before the tabs are built, so any tab constructor that calls getGUIOnly already
        // sees the final value.
        defCntl.bGUIOnly = bGUIOnly;
        // Passes the inverse flag, so NativeFunctionList is told false in GUI-only mode and true
        // otherwise. It also receives this dialog, before any tab can reach it through
        // getFuncList.
        funcList = new NativeFunctionList(!bGUIOnly, this);

        // now, create the tabbed panels with buttons
        PrepTab = new MiWizardPrepTab(this, TAB_WIDTH, TAB_HEIGHT,
                "/images/step_1.gif");
        LogonTab = new MiWizardLogonTab(this, TAB_WIDTH, TAB_HEIGHT,
                "/images/step_2.gif");
        NonMigrateTab = new MiWizardNonMigrateTab(this, TAB_WIDTH, TAB_HEIGHT,
                "/images/step_3.gif");
        // StoreTab is assigned here, so addComponentClass must not be called from PrepTab,
        // LogonTab or NonMigrateTab constructors, because StoreTab would still be null.
        StoreTab = new MiWizardStoreTab(this, TAB_WIDTH, TAB_HEIGHT,
                "/images/step_4.gif");
        SysSetupTab = new MiWizardSysSetupTab(this, TAB_WIDTH, TAB_HEIGHT,
                "/images/step_5.gif");
        SysSetupContTab = new MiWizardSysSetupContTab(this, TAB_WIDTH, TAB_HEIGHT,
                "/images/step_6.gif");
        MapOStoRMTab = new MiWizardMapOStoRMTab(this, TAB_WIDTH, TAB_HEIGHT,
                "/images/step_7.gif");
        MigSysDefTab = new MiWizardMigrateSysDefTab(this, TAB_WIDTH, TAB_HEIGHT,
                "/images/step_8.gif");
        // Gets an empty image path, and the same Components instance that addComponentClass and
        // the updateComponentClass overloads change. Both sides therefore see one shared list.
        MigDataTab = new MiWizardMigrateDataTab(this, TAB_WIDTH, TAB_HEIGHT, "", Components);
        LastTab = new MiWizardLastTab(this, TAB_WIDTH, TAB_HEIGHT,
                "/images/step_10.gif");

        // Now all the tabbed Panels to the Vector
        tabbedPanels.addElement(PrepTab);
        // The order of addElement calls sets the tab order. All ten must be added before
        // refreshTabbedPane runs.
        tabbedPanels.addElement(LogonTab);
        tabbedPanels.addElement(NonMigrateTab);
        tabbedPanels.addElement(StoreTab);
        tabbedPanels.addElement(SysSetupTab);
        tabbedPanels.addElement(SysSetupContTab);
        tabbedPanels.addElement(MapOStoRMTab);
        tabbedPanels.addElement(MigSysDefTab);
        tabbedPanels.addElement(MigDataTab);
        tabbedPanels.addElement(LastTab);

        // Refresh the JTabbedPaned
        refreshTabbedPane();

        // Reset the cursor if desired.
        setCursor(originalCursor);
    }


    // nothing to do when the wizard finishes
    protected void handleFinishAction() {

    }
    
    /**
     * Creates and displays this dialog application.
     */
    public static void main(String[] args) {

        // handle GUIOnly test of GUIs
        boolean bGUIOnly = false;
        // Every argument is checked, and any exact, case-sensitive match of "GUIOnly" turns on
        // GUI-only mode.
        for (int i=0; i< args.length; i++)
        {
            if (args[i].equals("GUIOnly"))
                bGUIOnly = true;
        }

        // Use try/catch block since loading a Look and Feel can throw 
        // several exceptions.
        // In case of an exception, simply print out the error and continue.
        try {
            // Set before the dialog is created so that its Swing components pick up the system
            // look and feel. On failure, the default look stays in use.
            UIManager.setLookAndFeel(UIManager
                    .getSystemLookAndFeelClassName());
        } catch (Exception e) {
            System.err.println("Error loading L&F: " + e);
        }

        // Create and display the frame.
        try {

        	MiWizardDialog elteNix;
        	elteNix = new MiWizardDialog(
        			MiUIUtilities.getUIString("MI_WIZARD_TITLE"), bGUIOnly);
            // pack must come first, because the centering below uses the packed width and height.
            elteNix.pack();

            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // Centers the window. On a 1920x1080 screen with a 700x500 dialog, x = 960 - 350 = 610
            // and y = 540 - 250 = 290.
            elteNix.setLocation(screenSize.width / 2
                    - elteNix.getWidth() / 2, screenSize.height / 2
                    - elteNix.getHeight() / 2);

            elteNix.setVisible(true);
        } catch (Exception e) { // Catch all errors.
            System.err.println(e);
            e.printStackTrace();
            System.exit(0);
        }
    }
    
    
    //  accessor methods for wizard panels to use
    public String getCM7AdminID() { return defCntl.CM7AdminID; }
    public String getCM8AdminID() { return defCntl.CM8AdminID; }
    public String getCM7DBName() { return defCntl.CM7DBName; }
    public String getCM8DBName() { return defCntl.CM8DBName; }
    public String getCM7AdminPW() { return defCntl.CM7AdminPW; }
    public String getCM8AdminPW() { return defCntl.CM8AdminPW; }
    public String getCM8SchemaID() { return defCntl.CM8SchemaID; } 
    public int getCodePage() { return defCntl.CodePage; }
    public String getLangCode() { return defCntl.LangCode; }
    public String getExportPath() { return defCntl.ExportPath; } 
    public int[] getRM() { return defCntl.MappedRM; }
    public String[] getRMNames() { return defCntl.MappedRMNames; }
    public int[] getOS() { return defCntl.MappedOS; }
    public String[] getOSNames() { return defCntl.MappedOSNames; }
    /**
     * This getter and the ones above read defCntl fields at call time, so they return whatever the
     * latest setter or direct field write left there.
     */
    public boolean getGUIOnly() { return defCntl.bGUIOnly; }
    // provide an external handle
    public long getNativeControlData() { return defCntl.nativeControlHandle; }

    // modifier methods for wizard panels to use
    public void setCM7AdminID( String sVal ) { defCntl.CM7AdminID = sVal; }
    public void setCM8AdminID( String sVal ) { defCntl.CM8AdminID = sVal; }
    public void setCM7DBName( String sVal ) { defCntl.CM7DBName = sVal; }
    public void setCM8DBName( String sVal ) { defCntl.CM8DBName = sVal; }
    public void setCM7AdminPW( String sVal ) { defCntl.CM7AdminPW = sVal; }
    public void setCM8AdminPW( String sVal ) { defCntl.CM8AdminPW = sVal; }
    public void setCM8SchemaID( String sVal ) { defCntl.CM8SchemaID = sVal; } 
    public void setCodePage( int iVal ) { defCntl.CodePage = iVal; }
    public void setLangCode( String sVal ) { defCntl.LangCode = sVal; }
    /**
     * These setters write straight into defCntl without checks, so null or out-of-range values are
     * stored as given.
     */
    public void setPrivCode( int iVal ) { defCntl.PrivCode = iVal; }
    public void setMigItemNames( boolean bVal ) { defCntl.MigItemNames = bVal; }
    public void setExportPath( String sVal ) { defCntl.ExportPath = sVal; }
    public void setExistingData( int iVal ) { defCntl.ExistingData = iVal; }
    
    // set 4 used mapping values
    public void setRMOSMapping( int[] iAOSIDs, String[] sOSNames, int[] iARMIDs, String[] sRMNames ) { 
        // The arrays are stored by reference, not copied, and the parameter order (OS IDs first)
        // differs from the field assignment order. A caller that later mutates its arrays changes
        // what getRM and getOS return.
        defCntl.MappedRM = iARMIDs; 
        defCntl.MappedOS = iAOSIDs;
        defCntl.MappedRMNames = sRMNames;
        defCntl.MappedOSNames = sOSNames;
    }
       
    // flag set true when migration started
    public void setMigrationStarted() { bMigrationStarted = true; }
    
    /**
     * @return int returns the error code
     *
     */
    public int getErrorCode() {
        
        // Returns only the numeric code. For the formatted text, call setErrorString and then
        // getErrorString on getDefCntl().
        return defCntl.ErrorCode;
    }
    
    public int getExistingData() {
        
        return defCntl.ExistingData;
    }
    
    /**
     * @return MiDefControl defCntl defControl attributes
     *
     */
    public MiDefControl getDefCntl()
    {
        // Hands out the single shared instance, so callers can change its package fields directly
        // and bypass the setters above.
        return defCntl;
    }
    
    /**
     * @return NativeFunctionList funcList the set of native interfaces
     *
     */
    public NativeFunctionList getFuncList()
    {
        return funcList;
    }

    /**
     * Adds the component, then recomputes the scaled total over all components and passes it, with
     * bStore, to the store tab. The size display therefore stays in step with every addition.
     */
    public void addComponentClass(float fScale, int iClassType, int iKSCombo, int iFlags, long lExpectedSize ,boolean bStore)
    {
        Components.add(fScale, iClassType, iKSCombo, iFlags, lExpectedSize);
        StoreTab.updateSize( Components.getTotalSizeWithScale(), bStore );
    }
    
    public void updateSystemDefinition(int iKSCombo, int iFlags, int iErrorCode)
    {

    }
    
    public void updateComponentClass(int[] iACd, String[] sAClassName) 
    { 
    	// This array overload checks the codes and names against the list. The four-argument
    	// overload below records one component's status and size instead.
    	Components.check(iACd, sAClassName);
    }
    
    public void clearComponentClass()
    {
    	// clearComponentClass and resetComponentClass call different list operations, clear and
    	// reset, so they are not interchangeable.
    	Components.clear();
    }
    
    public void updateComponentClass(int iCd, int iStatus, long lSize, int iIntervalSOAPListSize)
    {
    	Components.updateComplete(iCd, iStatus,lSize, iIntervalSOAPListSize);
    }
    
    public void resetComponentClass()
    {
    	Components.reset();
    }

}
