/*
 * Builds the wizard's final tab: a read-only export path field, a formatted text pane, a
 * scrollable instructions pane and a print button. MigrationStarted marks the tab complete and
 * fills the instructions from the dialog's export path, CM8 database name, and resource manager
 * and object server names. The print button prints those instructions as one page, with this class
 * acting as both the button listener and the Printable.
 */
package tabs;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import elteNix.MiWizardDialog;

import utils.MiErrorMessages;
import utils.MiResourceManager;
import utils.MiStringWithStyle;
import utils.MiTextPane;
import utils.MiUIUtilities;

/**
 * This class handles the implementation of the last tab of the wizard.
 * It basically contains the instructions for the user.
 *
 */
public class MiWizardLastTab extends MiWizardTab
    implements Printable, ActionListener {

    /**
     * These four components are assigned in getDataPanel; setInstructions and printInstructions
     * use directoryField and Instructions, so they rely on that method having run first.
     */
    JPanel LastTabPanel = null;
    JScrollPane InstructionsScrollPane = null;
    MiTextPane Instructions;
    JTextField directoryField;

    /**
     * Constructor.
     */
    public MiWizardLastTab(MiWizardDialog mwDialog, int tabSizeX,
                           int tabSizeY, String path) {

        super(mwDialog, tabSizeX, tabSizeY, path);
        wizardDialog = mwDialog;
        tabTitleString = MiResourceManager
            .getString ("MI_LASTTAB_TAB");
        titleString = MiResourceManager
            .getString ("MI_LASTTAB");
        // The description joins two resource strings with two spaces between them.
        descriptionString = MiResourceManager
            .getString ("MI_LASTTAB_PARA1_STRING1")
            + "  "
            + MiResourceManager.getString
            ("MI_LASTTAB_PARA1_STRING2");
        // Stays incomplete until MigrationStarted sets completeState and refreshes the buttons.
        completeState = false;
        commonConstructor();
    }


    protected JComponent getDataPanel() {

        LastTabPanel = new JPanel(new GridBagLayout());

        directoryField = new JTextField();
        directoryField.setEditable(false);

        // The pieces in al are handed to getStringWithFormat together with the composite string
        // and the bold print link, and then rendered by the custom text pane.
        ArrayList al = new ArrayList();
        al.add(new MiStringWithStyle("MI_LASTTAB_PARA2_STRING1"));
        al.add(new MiStringWithStyle(" ", false));
        al.add(new MiStringWithStyle("MI_LASTTAB_PARA2_STRING2"));
        al.add(new MiStringWithStyle(" ", false));

        MiTextPane customTextPane;

        // The bold link text uses the same resource key as the print button label.
        MiStringWithStyle links[] = { new MiStringWithStyle("MI_LASTTAB_PRINT", "bold") };

        MiStringWithStyle _compositeString =
            new MiStringWithStyle("MI_LASTTAB_PARA2_STRING3");
        MiResourceManager.
            getStringWithFormat(_compositeString, links, al);


        customTextPane = new MiTextPane(al);

        Instructions = new MiTextPane();
        Instructions.setCopyPaste(true);
        InstructionsScrollPane = new JScrollPane(Instructions);

        JButton printButton;
        String title = MiResourceManager.getString ("MI_LASTTAB_PRINT");
        printButton = new JButton(title);
        // The resource string must be non-empty, since only its first character is used.
        printButton.setMnemonic(MiResourceManager
                                .getString("MI_LASTTAB_PRINT_MN").charAt(0));
        printButton.addActionListener(this);


        // Grid rows 0 to 3 stack the path field, text pane, instructions and button in one column;
        // the instructions get weighty 10 against 1, so they take most extra height.
        MiUIUtilities._addComponent
            (LastTabPanel, directoryField,
             0,0,1,1, GridBagConstraints.HORIZONTAL,
             GridBagConstraints.CENTER,
             new Insets(0,0,0,0), 0,0, 1.0,1.0);

        MiUIUtilities._addComponent
            (LastTabPanel, customTextPane,
             0,1,1,1, GridBagConstraints.HORIZONTAL,
             GridBagConstraints.CENTER,
             new Insets(0,0,0,0), 0,0, 1.0,1.0);

        MiUIUtilities._addComponent
            (LastTabPanel, InstructionsScrollPane,
             0,2,1,1, GridBagConstraints.BOTH,
             GridBagConstraints.CENTER,
             new Insets(0,0,0,0), 0,0, 1.0,10.0);

        MiUIUtilities._addComponent
            (LastTabPanel, printButton,
             0,3,1,1, GridBagConstraints.NONE,
             GridBagConstraints.WEST,
             new Insets(0,0,0,0), 0,0, 1.0,1.0);


        return LastTabPanel;
    }

    public void MigrationStarted() {
        completeState = true;
        updateCompleteState();

        setInstructions();
    }


    public void updateCompleteState() {
        updateButtonEnabledStates();
    }


    public void RefreshTab() {
    }


    public void setInstructions() {
        String subArray1[] = {""};
        // Backslash stays as the separator if reading the file.separator property is denied.
        String fileSep = "\\";

        try {
            fileSep = System.getProperty("file.separator");
        }
        catch (SecurityException ee) {
        }

        directoryField.setText(wizardDialog.getExportPath());

        // For example, export path /exp, database db and separator / give /exp/db/.
        String cm8Path = wizardDialog.getExportPath() + fileSep + wizardDialog.getCM8DBName() + fileSep;
        String subArray2[] = {cm8Path};

        // icmimpl and icmimpo are inserted literally as the arguments of instructions 4 and 7.
        String subArray3[] = {"icmimpl"};

        String subArray4[] = {"icmimpo"};

        String instruction = "";
        String rmNames[] = wizardDialog.getRMNames();
        String osNames[] = wizardDialog.getOSNames();


        instruction = MiResourceManager.getString("MI_IMP_INSTRUCTION1", subArray1);
        instruction += "\n\n";
        instruction += MiResourceManager.getString("MI_IMP_INSTRUCTION2", subArray2);
        instruction += "\n";
        instruction += MiResourceManager.getString("MI_IMP_INSTRUCTION3");
        instruction += "\n\n";
        instruction += MiResourceManager.getString("MI_IMP_INSTRUCTION4", subArray3);

        instruction += "\n\n\n";

        // Writes one block per resource manager, each paired with the object server at the same
        // index, so osNames needs at least as many entries as rmNames.
        for (int ii = 0; ii < rmNames.length; ii++) {
            // The object server name fills the first argument and the last folder of the second,
            // so server os1 gives /exp/os1/.
            String subArray5[] = {osNames[ii], wizardDialog.getExportPath() + fileSep + osNames[ii] + fileSep};
            String subArray6[] = {rmNames[ii]};

            instruction += MiResourceManager.getString("MI_IMP_INSTRUCTION5", subArray5);
            instruction += "\n";
            instruction += MiResourceManager.getString("MI_IMP_INSTRUCTION6", subArray6);
            instruction += "\n\n\n";
        }

        instruction += MiResourceManager.getString("MI_IMP_INSTRUCTION7", subArray4);


        // This will be printed!

        Instructions.setText(instruction);
        // Moving the caret to the start makes the pane show the top of the text.
        Instructions.setCaretPosition(0);
    }


    public int print(Graphics gr, PageFormat pf, int page)
        throws PrinterException {

        // Only page 0 exists; returning NO_SUCH_PAGE for any later index ends the job after one
        // page.
        if (page >= 1) return Printable.NO_SUCH_PAGE;

        // The instructions start at the top left corner of the page's imageable area.
        ((Graphics2D) gr).translate(pf.getImageableX(), pf.getImageableY());
        printInstructions((Graphics2D) gr);
        return Printable.PAGE_EXISTS;
    }

    public void printInstructions(Graphics2D gc) {
        // One line of the instructions below the other, each baseline a line height lower.
        int lineHeight = gc.getFontMetrics().getHeight();
        // Each blank line between instruction blocks becomes an empty drawn line, which keeps the
        // on-screen spacing; split drops trailing empty strings.
        String lines[] = Instructions.getText().split("\n");
        // With a line height of 12, the first baseline is at y 12 and the third at y 36.
        for (int ii = 0; ii < lines.length; ii++)
            gc.drawString(lines[ii], 0, (ii + 1) * lineHeight);
    }

    public void actionPerformed(ActionEvent evt) {
        // Prints only if the user confirms the print dialog, and a failure while printing is shown
        // in an error dialog.
        PrinterJob printJob = PrinterJob.getPrinterJob();
        printJob.setPrintable(this);
        if (printJob.printDialog()) {
            try {
                printJob.print();
            } catch (Exception e) {
                e.printStackTrace();
                // The dialog shows the exception's own text rather than an error code.
                MiErrorMessages.showDialog(e.toString(), wizardDialog);
            }
        }
    }
}
