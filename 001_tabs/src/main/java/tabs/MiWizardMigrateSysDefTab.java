/*
 * Migrates system definitions in two background stages, each on a MiSwingWorker. First,
 * updateTabInfo runs a mapping step while MappingStatus is VOID; then the confirmed button runs
 * the migration itself. The migration worker is handed this tab, and progress reports come in
 * through SysDefMigrationUpdate, which queues them onto the Swing thread to bold the active
 * definition's label, advance the progress bar and tick its box. Back and the migrate button stay
 * disabled while a worker runs. The tab is complete only when both statuses are COMPLETE, and
 * RefreshTab clears the progress display and migration status but leaves the mapping status.
 */
package tabs;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import elteNix.MiWizardDialog;

import utils.MiErrorMessages;
import utils.MiResourceManager;
import utils.MiStatus;
import utils.MiStringWithStyle;
import utils.MiSwingWorker;
import utils.MiUIUtilities;

/**

This tab migrates the system definitions and shows the progress of each definition type

**/

public class MiWizardMigrateSysDefTab extends MiWizardTab implements ActionListener {
    /**
     * Number of definition rows. getDataPanel indexes keys up to this count, so keys needs at
     * least this many entries, and every EntityClass passed to SysDefMigrationUpdate must lie
     * between 0 and 8.
     */
    final int NUMSYSDEFINITIONS = 9;
    JPanel MigrateSysDefPanel = null;
    JButton PrepareButton;
    JProgressBar progressBar;
    JCheckBox CheckBoxes[];
    JLabel CheckBoxLabels[];
    MigSysDefThread thread;
    /**
     * status tracks the migration worker and MappingStatus the mapping worker; updateCompleteState
     * needs both.
     */
    MiStatus status;
    MiStatus MappingStatus;
    setMappingThread MappingThread;
    /**
     * Label fonts swapped by SysDefMigrationUpdate: bold marks the definition in progress, and
     * regular is the labels' original font.
     */
    Font boldFont, regFont;

    /**
     * <code>actionPerformed</code> runs the migration.
     *
     * @param e an <code>ActionEvent</code> value
     */
    public void actionPerformed(ActionEvent e) {
        // ask for confirmation before performing the action
    
        String thePrompts[] = new String[2];
        thePrompts[0] = MiResourceManager.removeMnemonic(MiResourceManager.getString("MI_YES"),
                                "(" + MiResourceManager.getString("MI_YES_MN").charAt(0) +")");
        thePrompts[1] = MiResourceManager.removeMnemonic(MiResourceManager.getString("MI_NO"),
                                "(" + MiResourceManager.getString("MI_NO_MN").charAt(0) +")");

        // This prompt appears even after a completed migration, so Yes (caption index 0) runs it
        // again; any other choice or closing the dialog cancels.
        if( JOptionPane.showOptionDialog(
                wizardDialog,
                MiResourceManager.getString("MI_MIGSYSDEFTAB_RUSURE"),
                MiResourceManager.getString("MI_MIGSYSDEFTAB_RUSURE_TITLE"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                thePrompts,
                null) == 0 ) {

            MiSwingWorker theThread;
            
            // The button stays disabled after the run, because finished re-enables only Back.
            PrepareButton.setEnabled(false);
            MiUIUtilities.changeContainerCursor(MigrateSysDefPanel, Cursor.WAIT_CURSOR);

            bBackEnabled = false;
            updateButtonEnabledStates();

            theThread = new MiSwingWorker(){
                @Override
                public Object construct() {
                    /**
                    *          Spawn a thread to run the migration
                    *          and do NOT suspend the swing thread
                    */
                    thread.go();
                    return "";
                }

                @Override
                public void finished() {
                    MiUIUtilities.changeContainerCursor(MigrateSysDefPanel, Cursor.DEFAULT_CURSOR);
                    // On ERROR the worker's code and message go to the error dialog; any other
                    // outcome shows the success message, titled with the button's caption.
                    if(status.compareTo(MiStatus.ERROR) == 0){
                        MiErrorMessages.showDialog(thread.getErrorCode(), thread.getErrorString(), wizardDialog);
                    }else{
                        JOptionPane.showMessageDialog(
                                    wizardDialog, 
                                    MiResourceManager.getString("MI_MIGSYSDEFTAB_COMPLETE"),
                                    PrepareButton.getText(),
                                    JOptionPane.INFORMATION_MESSAGE );
                    }

                    bBackEnabled = true;
                    updateButtonEnabledStates();
                }
            };

            theThread.start();
        }
    }

    public MiWizardMigrateSysDefTab(MiWizardDialog inParent,
                                    int tabSizeX, 
                                    int tabSizeY,
                                    String path){

        super(inParent, tabSizeX, tabSizeY, path);

        wizardDialog = inParent;
        tabTitleString = MiResourceManager.getString("MI_MIGSYSDEFTAB_TAB");
        titleString = MiResourceManager.getString("MI_MIGSYSDEFTAB");

        descriptions = new ArrayList<MiStringWithStyle>();

        // The bold argument is the same formatted text the button shows (MI_SYSDEF_MIGRATE filled
        // with the system-table string), so the paragraph names the button.
        String styledString = MiResourceManager.getString("MI_SYSDEF_MIGRATE", new String[] {MiResourceManager.getString("MI_SYSDEF_SYSTABLE")});
        MiStringWithStyle[] moreDescriptions = {new MiStringWithStyle(styledString, "bold", false)};
        descriptions = new ArrayList<MiStringWithStyle>();

        descriptions.add( new MiStringWithStyle("MI_MIGSYSDEFTAB_PARA1_STRING1" ));
        descriptions.add( new MiStringWithStyle(" ", false));

        MiResourceManager.getStringWithFormat(new MiStringWithStyle("MI_MIGSYSDEFTAB_PARA1_STRING2", "regular"), moreDescriptions, descriptions);

        descriptions.add( new MiStringWithStyle(" ", false));
        descriptions.add( new MiStringWithStyle("MI_MIGSYSDEFTAB_PARA1_STRING3" ));
        
        status = new MiStatus( this );
        // Only the migration worker gets this tab, which gives it access to SysDefMigrationUpdate;
        // the mapping worker gets no tab reference.
        thread = new MigSysDefThread(inParent.getDefCntl(), inParent.getFuncList(), status, this);

        MappingStatus   = new MiStatus( this );
        MappingThread = new setMappingThread(inParent.getDefCntl(), inParent.getFuncList(), MappingStatus);

        // Starts false; updateCompleteState later requires both the migration and the mapping to be
        // COMPLETE.
        completeState = false;
        commonConstructor();
    }

    protected javax.swing.JComponent getDataPanel(){

        MigrateSysDefPanel = new JPanel( new GridBagLayout() );

        CheckBoxes = new JCheckBox[NUMSYSDEFINITIONS];
        CheckBoxLabels = new JLabel[NUMSYSDEFINITIONS];

        // Key order sets row order. Each key is an English literal put into the MI_SYSDEF_MIGRATE
        // text, with the mnemonic marker then removed.
        String[] keys = {"Languages", "Privileges", "Access Control Lists", "Users", "User Groups", "Worklists", "Workflows", "Key Fields", "Index Classes"}; 
        String[] migrateLabels = new String[keys.length];
        for(int i = 0; i<keys.length; i++){
            String[] args = {keys[i]};
            migrateLabels[i] = MiResourceManager.removeMnemonic(MiResourceManager.getString("MI_SYSDEF_MIGRATE", args), "(" + MiResourceManager.getString("MI_SYSDEF_MIGRATE_MN").charAt(0) +")");
        }

        for( int i = 0; i < NUMSYSDEFINITIONS; i++ ){
            CheckBoxes[i]      = new JCheckBox();
            CheckBoxLabels[i]  = new JLabel(migrateLabels[i]);
            // Boxes are disabled and are ticked only by a state-2 progress update; setLabelFor
            // links each label to its box for accessibility.
            CheckBoxes[i].setEnabled(false);
            CheckBoxes[i].setBorderPainted(false);
            CheckBoxLabels[i].setLabelFor(CheckBoxes[i]);
        }

        // The bold font copies the regular label font's name and size, so switching fonts changes
        // only the weight.
        regFont = CheckBoxLabels[0].getFont();
        boldFont = new Font(regFont.getName(), Font.BOLD, regFont.getSize());

        progressBar = new JProgressBar();
    
        // The maximum stays at its default until a state-0 update sets it for each phase.
        progressBar.setMinimum(0);
        progressBar.setName(MiResourceManager.getString("MI_MIGSYSDEFTAB_PROGBAR"));

        String[] buttonArgs = {MiResourceManager.getString("MI_SYSDEF_SYSTABLE")};
        PrepareButton = new JButton( MiResourceManager.getString("MI_SYSDEF_MIGRATE", buttonArgs) );
        PrepareButton.addActionListener( this );
        PrepareButton.setMnemonic(MiResourceManager.getString("MI_SYSDEF_MIGRATE_MN").charAt(0));

        // The button sits at column 1, row 0. Each definition takes rows 1 to 9, with its box at
        // column 0 (50-pixel left inset) and its label at column 1. The loop leaves
        // positionCounter at 10, so the progress bar goes in row 10, stretched across column 1
        // with a 30-pixel right gap. Only the button and bar rows take vertical weight (0.3 each).
        MiUIUtilities._addComponent(MigrateSysDefPanel, PrepareButton,      1, 0, 1, 1,  GridBagConstraints.NONE, GridBagConstraints.WEST,  new Insets(0,0,0,0),   0, 0,  1.0, 0.3 );

        int positionCounter = 1;
        for( int i = 0; i < NUMSYSDEFINITIONS; i++ ) {
            MiUIUtilities._addComponent(MigrateSysDefPanel, CheckBoxes[i],      0, positionCounter, 1, 1,  GridBagConstraints.NONE, GridBagConstraints.EAST,  new Insets(0,50,0,5),   0, 0,  0.0, 0.0 );

            MiUIUtilities._addComponent(MigrateSysDefPanel, CheckBoxLabels[i],  1, positionCounter, 1, 1,  GridBagConstraints.NONE, GridBagConstraints.WEST,  new Insets(0,0,0,0),    0, 0,  1.0, 0.0 );

            positionCounter++;
        }

        MiUIUtilities._addComponent(MigrateSysDefPanel, progressBar,        1, positionCounter, 1, 1,  GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,  new Insets(0,0,0,30),    0, 0,  1.0, 0.3 );

        return MigrateSysDefPanel;
    }

    public void updateTabInfo() {
        // Run the mapping once, the first time the tab is shown
        if(MappingStatus.compareTo( MiStatus.VOID ) == 0){

            // The dialog is told migration has started before mapping runs. RefreshTab leaves
            // MappingStatus unchanged, so a refresh does not trigger another mapping.
            wizardDialog.setMigrationStarted();
            PrepareButton.setEnabled( false );

            MiUIUtilities.changeContainerCursor(MigrateSysDefPanel, Cursor.WAIT_CURSOR);

            bBackEnabled = false;
            updateButtonEnabledStates();

            MiSwingWorker theThread = new MiSwingWorker() {
                public Object construct() {
                    /**
                    *          Spawn a thread to run the mapping
                    *          and do NOT suspend the swing thread
                    */
                    MappingThread.go();
                    return "";
                }

                public void finished() {
                    MiUIUtilities.changeContainerCursor(MigrateSysDefPanel, Cursor.DEFAULT_CURSOR);

                    // The migrate button is enabled only when mapping did not end in ERROR; after
                    // an error it stays disabled while Back is restored.
                    if(MappingStatus.compareTo(MiStatus.ERROR) == 0){
                        MiErrorMessages.showDialog(MappingThread.getErrorCode(),
                                                    MappingThread.getErrorString(),
                                                    wizardDialog);
                    } else {
                        PrepareButton.setEnabled( true );
                    }

                    bBackEnabled = true;
                    updateButtonEnabledStates();
                }
            };

            theThread.start();
        }
    }

    public void updateCompleteState(){
            // Both statuses must be COMPLETE. For example, mapping COMPLETE with the migration
            // reset to VOID by RefreshTab gives false.
            completeState = status.compareTo( MiStatus.COMPLETE ) == 0 &&
                            MappingStatus.compareTo( MiStatus.COMPLETE ) == 0;
            updateButtonEnabledStates();
    }

    /**
     * The state and count are captured in a Runnable that invokeLater runs on the Swing thread, so
     * updates are applied in call order. State 0 starts a phase: with count 40 the bar gets
     * maximum 40 and value 0, and the EntityClass label turns bold. Forty state-1 calls then fill
     * the bar, and state 2 ticks the box and restores the regular font. Any other state is
     * ignored.
     */
    public synchronized void SysDefMigrationUpdate(int EntityClass, 
                        final int state,
                        final int count) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
             switch(state){
                case 0 : // Each phase starting requires resetting progress bar max and val
                         // so do it. Also, bold label for that segment
                            progressBar.setMaximum(count);
                            progressBar.setValue(0);
                            CheckBoxLabels[EntityClass].setFont(boldFont);
                            break;
                case 1 :  // Simple: just up progress bar by 1
                            progressBar.setValue((progressBar.getValue() + 1 ) );
                            break;
                case 2 : // Complete: check the box and restore the regular font
                            CheckBoxes[EntityClass].setSelected(true);
                            CheckBoxLabels[EntityClass].setFont(regFont);
                            break;
                default: break;
            }
          }
        });
    }

    /**
     * Unticks every box, empties the bar and resets the migration status and completion for a
     * fresh run. MappingStatus and the button's enabled state are left as they are.
     */
    public void RefreshTab(){
        for( int i = 0; i < NUMSYSDEFINITIONS; i++ ) {
            CheckBoxes[i].setSelected(false);
        }
        progressBar.setValue( 0 );
        status.setStatus(MiStatus.VOID);
        completeState = false;
    }
}
