/*
 * Builds a wizard tab that checks in the background for existing data and, when the check reports
 * duplicates, lets the user choose to reset or keep it. The constructor creates a shared MiStatus
 * and a CheckExistingThread that reports into it. updateTabInfo starts the check through an
 * MiSwingWorker only while that status is VOID. The worker's finished callback then reads the
 * status and the thread's error code to pick one of four cards in a CardLayout bottom panel.
 * saveTabInfo turns the radio choice into the dialog's existing-data value, and RefreshTab resets
 * status, flags and radios so the next selection reruns the check.
 */
package tabs;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import elteNix.MiWizardDialog;

import utils.MiErrorMessages;
import utils.MiResourceManager;
import utils.MiStatus;
import utils.MiStringWithStyle;
import utils.MiSwingWorker;
import utils.MiTextPane;
import utils.MiUIUtilities;

/**
 * Tab that checks for existing data before the migration
 */

public class MiWizardNonMigrateTab extends MiWizardTab {
    /**
     * Set true each time saveTabInfo runs, so a later switch from keep to reset can tell the user
     * already left with keep; RefreshTab clears it.
     */
    boolean bHaveLeft = false;
    JPanel NonMigratePanel;
    JButton generateReportButton;
    /**
     * Runs the check synchronously inside the worker's construct; its error code decides which
     * card finished() shows and what saveTabInfo stores.
     */
    CheckExistingThread theThread;
    /**
     * Shared with the check thread; VOID means not yet checked, and finished() compares it against
     * CANCELED, COMPLETE, INPROGRESS and ERROR to choose what to display.
     */
    MiStatus CheckStatus;
    // radio buttons
    JRadioButton resetRadioButton;
    JRadioButton keepRadioButton;
    /**
     * Filled in by finished() only when the status is ERROR, from the thread's error code and
     * error string.
     */
    MiTextPane errorMessageTextPane;
    // button to refresh status panel
    JButton RefreshButton;

    // Panels
    JPanel bottomPanel;

    /**
     * Card names for bottomPanel; SetupBottomPanel registers one panel under each and the worker
     * switches among them by name, so the four strings must stay distinct.
     */
    private static final String FOUNDDUPPANEL = "FOUND DUPLICATES PANEL";
    private static final String INPROGRESSPANEL = "INPROGRESS PANEL";
    private static final String ERRORPANEL = "ERROR PANEL";
    private static final String NODUPPANEL = "NO DUPLICATES FOUNCD PANEL";

    /**
     * Sets titles and description, then creates the status before the thread so the thread can be
     * handed it.
     */
    public MiWizardNonMigrateTab(MiWizardDialog d, int tabSizeX, int tabSizeY, String path) {
        super(d, tabSizeX, tabSizeY, path);
        wizardDialog = d;
        tabTitleString = MiResourceManager.getString("MI_NONMIGRATETAB_TAB");
        titleString = MiResourceManager.getString("MI_NONMIGRATETAB");
        // description paragraph
        descriptionString = new StringBuffer().append(MiResourceManager.getString("MI_NONMIGRATETAB_PARA1_STRING1"))
            .append("  ").append(MiResourceManager.getString("MI_NONMIGRATETAB_PARA1_STRING2")).append(" ")
            .append(MiResourceManager.getString("MI_NONMIGRATETAB_PARA1_STRING3")).toString();

        // set up the status object of the check
        CheckStatus = new MiStatus(this);
        // set up the thread that checks for existing data
        theThread = new CheckExistingThread(d.getDefCntl(), d.getFuncList(), CheckStatus);
        // Starts true, but RefreshTab sets it false and updateCompleteState later ties it to a
        // COMPLETE status.
        completeState = true;

        // Called only after titles, description, status and thread are all assigned.
        commonConstructor();
    }

    /**
     * Lays out a two-row grid: the paragraph and Generate Report button on top with no vertical
     * weight, and the card-switching bottom panel below taking the extra height.
     */
    protected JComponent getDataPanel() {
        NonMigratePanel = new JPanel(new GridBagLayout());
        // setup the top panel first
        JPanel paragraph_panel = new JPanel(new GridBagLayout());
        // this paragraph will be left aligned
        ArrayList ps = new ArrayList();
        MiStringWithStyle [] params = new MiStringWithStyle[1];
        params[0] = new MiStringWithStyle("MI_NONMIGRATETAB_GEN_REPORT", "bold");
        // Formats the paragraph resource with the button's label substituted in bold and appends
        // the styled pieces to ps, which the text pane then renders.
        MiResourceManager.getStringWithFormat(new MiStringWithStyle("MI_NONMIGRATETAB_PARA2_STRING1"), params, ps);
        MiTextPane paragraph = new MiTextPane(ps);
        generateReportButton = new JButton(MiResourceManager.getString("MI_NONMIGRATETAB_GEN_REPORT"));
        // set up mnemonic and action listener for the report button
        generateReportButton.setMnemonic(MiResourceManager.getString("MI_NONMIGRATETAB_GEN_REPORT_MN").charAt(0));
        generateReportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                generateReport();
            }
        });

        MiUIUtilities._addComponent(paragraph_panel, paragraph, 0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                new Insets(0, 25, 0, 0), 0, 0, 1.0, 0.0);

        MiUIUtilities._addComponent(paragraph_panel, generateReportButton, 0, 1, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTH,
                new Insets(25, 25, 0, 0), 0, 0, 1.0, 1.0);

        // set up the bottom panel
        SetupBottomPanel();

        MiUIUtilities._addComponent(NonMigratePanel, paragraph_panel, 0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
                new Insets(0, 0, 0, 0), 0, 0, 1.0, 0.0);

        MiUIUtilities._addComponent(NonMigratePanel, bottomPanel, 0, 1, 1, 1,
                GridBagConstraints.BOTH, GridBagConstraints.NORTH,
                new Insets(50, 5, 0, 0), 0, 0, 1.0, 1.0);

        return NonMigratePanel;
    }

    /**
     * Maps the check result to the dialog's existing-data value: 0 for code 22011, 1 for 22010
     * with keep selected, 2 for 22010 with reset selected; any other code leaves the value
     * unchanged.
     */
    public void saveTabInfo() {
        // Radio button check
        if (theThread.getErrorCode() == 22011) {
            // no duplicate data found
            wizardDialog.setExistingData(0);
        }
        else if (theThread.getErrorCode() == 22010) {
            // duplicate data found, set the flag based on the radio buttons
            if (keepRadioButton.isSelected())
                wizardDialog.setExistingData(1);
            else {
                // if the reset state is not set yet
                if (wizardDialog.getExistingData() != 2) {
                    // refresh the following tabs if the user left earlier with the keep choice
                    if (bHaveLeft && (wizardDialog.getExistingData() == 1)) {
                        // Example: the user leaves with keep (value 1, bHaveLeft true), returns
                        // and picks reset; the following tabs are refreshed before the value
                        // becomes 2.
                        wizardDialog.RefreshFollowingTabs();
                    }
                    // Once the value is 2 the radios are disabled and the surrounding test skips
                    // this block, so reset is applied only once until RefreshTab sets the value to
                    // -1.
                    wizardDialog.setExistingData(2);
                    // disable the two radio buttons
                    resetRadioButton.setEnabled(false);
                    keepRadioButton.setEnabled(false);
                }
            }
        }
        // remember that the tab has been left
        bHaveLeft = true;
    }

    /**
        Updates the state of the tab when it is selected.
    */
    public void updateTabInfo() {
        // skip check if already checking & check if already checked
        if ((CheckStatus.compareTo(MiStatus.VOID) == 0))
            CheckExistingDataSwingWorker(); // check for duplicates
    }

    /**
     * Locks the keep/reset choice once migration begins; only RefreshTab enables the radios again.
     */
    public void MigrationStarted() {
        resetRadioButton.setEnabled(false);
        keepRadioButton.setEnabled(false);
    }

    /**
     * Shows a wait cursor and the in-progress card, disables the report and Back buttons, then
     * runs theThread.go() off the event thread through MiSwingWorker; finished() restores buttons
     * and cursor whatever the outcome. The error panel's Refresh button calls this directly,
     * bypassing the VOID test in updateTabInfo.
     */
    private void CheckExistingDataSwingWorker() {
        // a busy cursor
        MiUIUtilities.changeContainerCursor(NonMigratePanel, Cursor.WAIT_CURSOR);

        generateReportButton.setEnabled(false);

        ((CardLayout)bottomPanel.getLayout()).show(bottomPanel, INPROGRESSPANEL);

        // disable the back button while checking
        bBackEnabled = false;
        updateButtonEnabledStates();

        MiSwingWorker worker = new MiSwingWorker() {
            public Object construct() {
                // Blocks the worker until the check ends; the returned value is not used, since
                // results come back through CheckStatus and the thread's error code.
                theThread.go();
                return "";
            }
            public void finished() {
                generateReportButton.setEnabled(true);
                // enable the back button again
                bBackEnabled = true;
                updateButtonEnabledStates();

                CardLayout cardLayout = (CardLayout)bottomPanel.getLayout();

                // A CANCELED status changes no card, so the in-progress card stays visible; only
                // the buttons and cursor are restored.
                if (CheckStatus.compareTo(MiStatus.CANCELED) != 0 ) {
                    // if finished
                    if (CheckStatus.compareTo(MiStatus.COMPLETE) == 0) {
                        // Under COMPLETE, code 22010 selects the duplicates card and 22011 the
                        // no-duplicates card; completeState is set true after either test.
                        if (theThread.getErrorCode() == 22010)
                            cardLayout.show(bottomPanel, FOUNDDUPPANEL);
                        if (theThread.getErrorCode() == 22011)
                            cardLayout.show(bottomPanel, NODUPPANEL);

                        completeState = true;
                    } else if (CheckStatus.compareTo(MiStatus.INPROGRESS) == 0) {
                        cardLayout.show(bottomPanel, INPROGRESSPANEL);
                    } else if (CheckStatus.compareTo(MiStatus.ERROR) == 0) {
                        cardLayout.show(bottomPanel, ERRORPANEL);
                        // Replaces any message left from an earlier failed attempt, since the same
                        // pane is reused on each retry.
                        errorMessageTextPane.setText(
                            MiErrorMessages.getString(theThread.getErrorCode(), theThread.getErrorString()));
                    }
                }
                // change the curosr back to normal
                MiUIUtilities.changeContainerCursor(NonMigratePanel, Cursor.DEFAULT_CURSOR);
            }
        };
        worker.start();
    }

    /**
     * Recomputes completeState from the shared status, so only a COMPLETE check counts as complete
     * before the button states are refreshed.
     */
    public void updateCompleteState() {
        completeState = CheckStatus.compareTo(MiStatus.COMPLETE) == 0;
        updateButtonEnabledStates();
    }

    /**
     * Returns the tab to its unchecked state: VOID lets the next updateTabInfo rerun the check,
     * the radios unlock, and -1 differs from 2 so saveTabInfo's reset branch can run again.
     */
    public void RefreshTab() {
        CheckStatus.setStatus(MiStatus.VOID);
        completeState = false;
        bHaveLeft = false;
        resetRadioButton.setEnabled(true);
        keepRadioButton.setEnabled(true);
        wizardDialog.setExistingData(-1);
    }

    /**
     * Builds the card shown for code 22010: explanatory text plus the reset and keep radios, with
     * reset selected by default; the ButtonGroup keeps them exclusive, which lets saveTabInfo test
     * only keep.
     */
    private JPanel setupFoundDuplicatePanel() {
        JPanel temp_panel = new JPanel(new GridBagLayout());

        // first paragraph
        JEditorPane TextArea1 = new MiTextPane();
        TextArea1.setText(new StringBuffer().append(MiResourceManager.getString("MI_NONMIGRATETAB_FOUND_DUP_STRING1"))
            .append("\n").append(MiResourceManager.getString("MI_NONMIGRATETAB_FOUND_DUP_STRING2")).append("\n")
            .append(MiResourceManager.getString("MI_NONMIGRATETAB_FOUND_DUP_STRING3")).toString());

        // radio buttons
        resetRadioButton = new JRadioButton(MiResourceManager.getString("MI_NONMIGRATETAB_FOUND_DUP_CHOICE1"), true);
        keepRadioButton = new JRadioButton(MiResourceManager.getString("MI_NONMIGRATETAB_FOUND_DUP_CHOICE2"));
        // put in a button group
        ButtonGroup radioGroup = new ButtonGroup();
        radioGroup.add(resetRadioButton);
        radioGroup.add(keepRadioButton);
        //
        // panel for radio buttons
        //
        JPanel radio_panel = new JPanel(new GridBagLayout());
        MiUIUtilities._addComponent(radio_panel, resetRadioButton, 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);
        MiUIUtilities._addComponent(radio_panel, keepRadioButton, 0, 1, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);

        // first paragraph is left aligned
        MiUIUtilities._addComponent(temp_panel, TextArea1, 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            new Insets(0, 0, 0, 0), 0, 0, 1.0, 0.0);

        // left align radio buttons
        MiUIUtilities._addComponent(temp_panel, radio_panel, 0, 1, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
            new Insets(0, 0, 0, 0), 0, 0, 1.0, 5.0);

        return temp_panel;
    }

    /**
     * Builds the ERROR card: two styled paragraphs naming the Refresh button in bold, the message
     * pane that finished() fills, and a Refresh button that reruns the check.
     */
    private JPanel setupErrorPanel() {
        JPanel temp_panel = new JPanel(new GridBagLayout());

        RefreshButton = new JButton(MiResourceManager.getString("MI_REFRESH"));
        // set up mnemonic and action listener for the refresh button
        RefreshButton.setMnemonic(MiResourceManager.getString("MI_REFRESH_MN").charAt(0));
        RefreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CheckExistingDataSwingWorker();
            }
        });

        // first paragraph
        ArrayList PA1 = new ArrayList();
        PA1.add(new MiStringWithStyle("MI_NONMIGRATETAB_FOUND_ERROR1"));
        // add a blank line
        PA1.add(new MiStringWithStyle(" ", false));
        // second paragraph contains the name of the refresh button
        MiStringWithStyle[] params = new MiStringWithStyle[1];
        params[0] = new MiStringWithStyle("MI_REFRESH", "bold");
        MiResourceManager.getStringWithFormat(new MiStringWithStyle("MI_NONMIGRATETAB_FOUND_ERROR2"), params, PA1);

        // second paragaph
        MiTextPane twoParagraphPane = new MiTextPane(PA1);
        // third paragraph
        errorMessageTextPane = new MiTextPane();

        // first paragraph is left aligned
        MiUIUtilities._addComponent(temp_panel, twoParagraphPane , 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            new Insets(0, 0, 0, 0), 0, 0, 1.0, 0.0);
        // error message is centered under the paragraphs
        MiUIUtilities._addComponent(temp_panel, errorMessageTextPane, 0, 1, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
            new Insets(0, 0, 0, 0), 0, 0, 1.0, 0.0);
        // refresh button below the error message
        MiUIUtilities._addComponent(temp_panel, RefreshButton, 0, 2, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.NORTH,
            new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);

        return temp_panel;
    }

    /**
     * Card shown while the check runs; it also remains in view if the check ends CANCELED.
     */
    private JPanel setupInProgressPanel() {
        JPanel temp_panel = new JPanel(new GridBagLayout());
        MiTextPane paragraph = new MiTextPane(MiResourceManager.getString("MI_NONMIGRATETAB_CHECKING"));
        // first paragraph is left aligned
        MiUIUtilities._addComponent(temp_panel, paragraph, 0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                new Insets(0, 25, 0, 0), 0, 0, 1.0, 1.0);
        return temp_panel;
    }

    /**
     * Card shown when a COMPLETE check returns code 22011.
     */
    private JPanel setupFoundNoDuplicatePanel() {
        JPanel temp_panel = new JPanel(new GridBagLayout());

        MiTextPane paragraph = new MiTextPane(MiResourceManager.getString("MI_NONMIGRATETAB_FOUND_NO_DUP_STRING_1"));
        // first paragraph is left aligned
        MiUIUtilities._addComponent(temp_panel, paragraph, 0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                new Insets(0, 25, 0, 0), 0, 0, 1.0, 1.0);
        return temp_panel;
    }

    /**
     * Each card panel is built once and registered under its name; CardLayout shows the first one
     * added, the duplicates card, until a check switches it.
     */
    private void SetupBottomPanel() {
        bottomPanel = new JPanel(new CardLayout());
        // the panels that the bottom panel will contain
        bottomPanel.add(setupFoundDuplicatePanel(), FOUNDDUPPANEL);
        bottomPanel.add(setupFoundNoDuplicatePanel(), NODUPPANEL);
        bottomPanel.add(setupInProgressPanel(), INPROGRESSPANEL);
        bottomPanel.add(setupErrorPanel(), ERRORPANEL);
    }

    /**
        Generate the report
    */
    private void generateReport() {
        // Shows a fixed plain message titled with the tab's resource title; nothing in it is
        // derived from the check's results.
        JOptionPane.showMessageDialog(wizardDialog,
            "SBTNAMES\nSBTDESCRIPTIONS\nSBTGRAVEYARD\nSBTPROPERTIES\nSBTEVENTS",
            MiResourceManager.getString("MI_NONMIGRATETAB_TAB"),
            JOptionPane.PLAIN_MESSAGE);
    }

}
