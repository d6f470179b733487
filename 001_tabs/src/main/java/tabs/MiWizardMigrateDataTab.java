/*
 * Shows a read-only summary table of user data and a button that prepares that data for migration,
 * running each long step on a MiSwingWorker. When the tab is shown, updateTabInfo runs the check
 * worker only while the check status is VOID. Back and the prepare button stay disabled until the
 * check finishes, and then the button is enabled. The button asks for confirmation and runs the
 * prepare worker, then shows a completion message. Each worker has its own MiStatus:
 * updateCompleteState reads the prepare status, and RefreshTab sets both to VOID so the next
 * updateTabInfo checks again.
 */
package tabs;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import elteNix.MiWizardDialog;

import utils.MiComponentArray;
import utils.MiDataModel;
import utils.MiResourceManager;
import utils.MiStatus;
import utils.MiStringWithStyle;
import utils.MiSwingWorker;
import utils.MiUIUtilities;

/**

This tab displays a data summary table, and information about preparing user data
for migration

**/

public class MiWizardMigrateDataTab extends MiWizardTab implements ActionListener {
    private boolean ALLOW_COLUMN_SELECTION = false;
    private boolean ALLOW_ROW_SELECTION = true;
    private MiDataTable DataTable;
    /**
     * The model is built from the component array passed to the constructor and is also set back
     * on that array, so the table, the array and both workers share one model.
     */
    private MiDataModel DataModel;
    /**
     * Written through the check worker; updateTabInfo starts a check only while this is VOID, and
     * RefreshTab puts it back to VOID.
     */
    MiStatus         checkStatus;
    /**
     * Status of the prepare worker. COMPLETE stops actionPerformed from preparing again and is
     * what updateCompleteState needs to mark the tab complete.
     */
    MiStatus         thePrepareStatus;
    JButton          PrepareButton;
    JPanel           MigrateDataPanel;
    /**
     * Both workers are built once in the constructor and reused for every run.
     */
    PrepareUserDataThread thePrepareThread;
    CheckUserDataMigrationThread checkThread;

    /**
     * <code>actionPerformed</code> prepares the user data for migration.
     *
     * @param e an <code>ActionEvent</code> value
     */
    public void actionPerformed(ActionEvent e) {
        // ask for confirmation before performing the action
        String thePrompts[] = new String[2];
        // Builds the Yes/No captions, passing removeMnemonic the first character of each _MN
        // resource wrapped in parentheses.
        thePrompts[0] = MiResourceManager.removeMnemonic(MiResourceManager.getString("MI_YES"),
                                "(" + MiResourceManager.getString("MI_YES_MN").charAt(0) +")");
        thePrompts[1] = MiResourceManager.removeMnemonic(MiResourceManager.getString("MI_NO"),
                                "(" + MiResourceManager.getString("MI_NO_MN").charAt(0) +")");

        // Zero means prepare is already COMPLETE. The && then short-circuits, so no dialog appears
        // and the click does nothing.
        int nReturn = thePrepareStatus.compareTo(MiStatus.COMPLETE);

        // showOptionDialog returns the index of the chosen caption, so 0 is Yes; No, or closing
        // the dialog (which returns -1), skips the run.
        if( (nReturn != 0) &&
            ( JOptionPane.showOptionDialog(
                    wizardDialog,
                    MiResourceManager.getString("MI_MIGDATATAB_RUSURE"),
                    MiResourceManager.getString("MI_MIGDATATAB_RUSURE_TITLE"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    thePrompts,
                    null)==0) )
        {
            MiSwingWorker theThread;

            // The wait cursor and disabled Back last until finished restores them. finished does
            // not re-enable the prepare button; only a later check run in updateTabInfo does.
            MiUIUtilities.changeContainerCursor(MigrateDataPanel, Cursor.WAIT_CURSOR);
        
            PrepareButton.setEnabled( false );

            // Disable Back button until prepare data completes
            this.bBackEnabled = false;
            this.updateButtonEnabledStates();

            // construct runs the prepare worker's go away from the Swing thread; finished runs
            // after it returns to restore the UI.
            theThread = new MiSwingWorker() {
                public Object construct() {
                    // Long operation, kept off the swing thread
                    thePrepareThread.go();
                    return "";
                }

                // The completion message appears whatever state go left thePrepareStatus in;
                // updateButtonEnabledStates then applies the restored Back flag.
                public void finished() {
                    MiUIUtilities.changeContainerCursor(MigrateDataPanel, Cursor.DEFAULT_CURSOR);

                    // Enable Back button now that prepare data has completed
                    bBackEnabled = true;
                
                    JOptionPane.showMessageDialog( wizardDialog,
                            MiResourceManager.getString("MI_MIGDATATAB_COMPLETE"),
                            MiResourceManager.getString("MI_MIGDATATAB_COMPLETE_TITLE"),
                            JOptionPane.INFORMATION_MESSAGE);

                    updateButtonEnabledStates();
                }
            };
            
            theThread.start();
        }
    }

    public MiWizardMigrateDataTab( MiWizardDialog inParent,
                            int tabSizeX, 
                            int tabSizeY,
                            String path,
                            MiComponentArray inComps) {

        super(inParent, tabSizeX, tabSizeY);

        wizardDialog = inParent;
        tabTitleString = MiResourceManager.getString("MI_MIGDATATAB_TAB");
        titleString = MiResourceManager.getString("MI_MIGDATATAB");

        // Description entries alternate text with single-space spacer entries marked false. The
        // last paragraph is formatted with the bold button-caption key as its argument, so the
        // text names the button.
        descriptions = new ArrayList<MiStringWithStyle>();

        descriptions.add( new MiStringWithStyle("MI_MIGDATATAB_PARA1_STRING1" ));
        descriptions.add( new MiStringWithStyle(" ", false));
        descriptions.add( new MiStringWithStyle("MI_MIGDATATAB_PARA1_STRING2" ));
        descriptions.add( new MiStringWithStyle(" ", false));
        descriptions.add( new MiStringWithStyle("MI_MIGDATATAB_PARA1_STRING3" ));
        descriptions.add(new MiStringWithStyle(" ", false));

        MiStringWithStyle moreDescriptions[] = new MiStringWithStyle[1];
        moreDescriptions[0] = new MiStringWithStyle("MI_MIGDATATAB_BUTTON", "bold");
        MiResourceManager.getStringWithFormat(new MiStringWithStyle("MI_MIGDATATAB_PARA1_STRING4"), moreDescriptions, descriptions);

        DataModel = new MiDataModel(inComps);
        inComps.setModel(DataModel);

        checkStatus   = new MiStatus(this);
        thePrepareStatus = new MiStatus( this );

        checkThread = new CheckUserDataMigrationThread(
                            inParent.getDefCntl(), 
                            inParent.getFuncList(),
                            checkStatus,
                            inComps);

        thePrepareThread = new PrepareUserDataThread(
                            inParent.getDefCntl(), 
                            inParent.getFuncList(), 
                            thePrepareStatus,
                            inComps);

        // The tab starts incomplete; updateCompleteState sets it true only after prepare reaches
        // COMPLETE.
        completeState = false;
        commonConstructor();
    }

    protected javax.swing.JComponent getDataPanel(){

        MigrateDataPanel = new JPanel( new GridBagLayout() );

        DataTable = new MiDataTable(this, DataModel);
        DataTable.setBackground(getBackground());

        // Every column class is given the model's single renderer, so all cells draw through it;
        // columns that share a class just set it again.
        for (int i = 0; i < DataModel.getColumnCount(); i++) {
            DataTable.setDefaultRenderer(DataModel.getColumnClass(i), DataModel.getRenderer());
        }

        PrepareButton = new JButton(MiResourceManager.getString("MI_MIGDATATAB_BUTTON"));

        // Starts disabled; the check worker's finished enables it.
        PrepareButton.setEnabled(false);
        PrepareButton.addActionListener(this);
        PrepareButton.setMnemonic(MiResourceManager.getString("MI_MIGDATATAB_BUTTON_MN").charAt(0));

        JComponent innerPanel = new JScrollPane(DataTable);
        innerPanel.setBorder(BorderFactory.createEtchedBorder());

        // Row 0 holds the scroll pane, which fills both ways and takes all extra space (weights
        // 1.0, 1.0). Row 1 holds the button at natural size on the left, 5 pixels below the table,
        // with no vertical weight.
        MiUIUtilities._addComponent(MigrateDataPanel, innerPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(0,0,0,0), 0, 0, 1.0, 1.0);
        MiUIUtilities._addComponent(MigrateDataPanel, PrepareButton, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(5,0,0,0), 0, 0, 1.0, 0.0);

        return MigrateDataPanel;
    }

    public void updateTabInfo() {
        // SetUpModel loads the table before the worker starts. Revisiting the tab does not rerun
        // the check until RefreshTab resets the status to VOID.
        if(checkStatus.compareTo(MiStatus.VOID) == 0){

            DataModel.SetUpModel();
            MiUIUtilities.changeContainerCursor(MigrateDataPanel, Cursor.WAIT_CURSOR);

            PrepareButton.setEnabled( false );
    
            //Disable Back button until check completes
            bBackEnabled = false;
            updateButtonEnabledStates();

            MiSwingWorker theThread = new MiSwingWorker() {
                public Object construct() {
                    // Long operation, kept off the swing thread
                      checkThread.go();
                      return "";
                }

                public void finished() {

                    // Enabled whatever the check's outcome.
                    PrepareButton.setEnabled( true );

                    bBackEnabled = true;
                    updateButtonEnabledStates();

                    MiUIUtilities.changeContainerCursor(MigrateDataPanel, Cursor.DEFAULT_CURSOR);
                }
            };

            theThread.start();
        }
    }

    /**
     * Another entry point that triggers the same one-shot check.
     */
    public void MigrationStarted(){
        updateTabInfo();
    }

    public void updateCompleteState(){
        // True only when the prepare status is COMPLETE; button states are refreshed to match.
        completeState = thePrepareStatus.compareTo(MiStatus.COMPLETE) == 0;
        updateButtonEnabledStates();
    }

    /**
     * Resets both statuses and completion so the next updateTabInfo reruns the check and the
     * button prompts to prepare again. The table and the other widgets are not touched here.
     */
    public void RefreshTab(){
        completeState = false;
        checkStatus.setStatus(MiStatus.VOID);
        thePrepareStatus.setStatus(MiStatus.VOID);
    }

    /**
     * All cell, row and column selection is switched off and header dragging is disabled, so the
     * table is display-only and columns keep the model's order.
     */
    static class MiDataTable extends JTable {
        private String TableName;
        private final MiWizardMigrateDataTab tab;

        public MiDataTable(MiWizardMigrateDataTab tab, AbstractTableModel dm){
            super( dm );
            this.tab = tab;
            setCellSelectionEnabled( false );
            setRowSelectionAllowed( false );
            setColumnSelectionAllowed( false );
            getTableHeader().setReorderingAllowed( false );

            setShowHorizontalLines(false);

            // Take away the etched border
            setBorder(BorderFactory.createEmptyBorder());
            // tableHeader is JTable's protected header field, the same component getTableHeader
            // returns.
            tableHeader.setBorder(BorderFactory.createEmptyBorder());

            // set accessibility name for this table
            getAccessibleContext().setAccessibleName( MiResourceManager.getString("MI_MIGDATATAB_TABLE") );

        }

        public String toString(){
            return TableName;
        }
    }

}
