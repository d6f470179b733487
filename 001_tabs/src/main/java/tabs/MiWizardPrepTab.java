/*
 * Builds a static preparation tab for the wizard. The constructor assembles styled description
 * paragraphs with the document name in italics and marks the tab complete, and getDataPanel shows
 * five resource strings as lines in one text pane. No check runs and updateCompleteState does
 * nothing, so completeState stays true.
 */
package tabs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;

import elteNix.MiWizardDialog;

import utils.MiResourceManager;
import utils.MiStringWithStyle;
import utils.MiTextPane;
import utils.MiUIUtilities;

/**
 * The Prep Tab
 */

public class MiWizardPrepTab extends MiWizardTab {
    MiTextPane textPane1;

    public MiWizardPrepTab(MiWizardDialog d, int tabSizeX, int tabSizeY, String path) {
        super(d, tabSizeX, tabSizeY, path);

        wizardDialog = d;

        tabTitleString = MiResourceManager.getString("MI_PREPTAB_TAB");
        titleString = MiResourceManager.getString("MI_PREPTAB");
        // Entries are rendered in order, so the blank entries serve as paragraph breaks between
        // the three formatted paragraphs.
        descriptions = new ArrayList();
        // first paragraph
        descriptions.add(new MiStringWithStyle("MI_PREPTAB_PARA1_STRING1"));
        // add a blank line
        descriptions.add(new MiStringWithStyle(" ", false));
        // second paragraph
        descriptions.add(new MiStringWithStyle("MI_PREPTAB_PARA1_STRING2"));
        // another blank string
        descriptions.add(new MiStringWithStyle(" ", false));
        // third paragraph, document name is in italics
        MiStringWithStyle[] params = new MiStringWithStyle[1];
        params[0] = new MiStringWithStyle("MI_MIG_DOC_NAME", "italic");
        MiResourceManager.getStringWithFormat(new MiStringWithStyle(
                "MI_PREPTAB_PARA1_STRING3", "regular"), params, descriptions);

        // prep is always complete
        completeState = true;

        // Called only after descriptions and completeState are set.
        commonConstructor();
    }

    // Builds the tab's center panel
    protected JComponent getDataPanel() {
        JPanel prep_panel = new JPanel(new GridBagLayout());

        textPane1 = new MiTextPane();

        // second paragraph, one line per string
        StringBuffer bulletString = new StringBuffer();
        // Each line but the last ends in a newline, so the pane ends without a trailing empty
        // line.
        bulletString.append(
                MiResourceManager.getString("MI_PREPTAB_PARA2_STRING1")).append("\n");
        bulletString.append(
                MiResourceManager.getString("MI_PREPTAB_PARA2_STRING2")).append("\n");
        bulletString.append(
                MiResourceManager.getString("MI_PREPTAB_PARA2_STRING3")).append("\n");
        bulletString.append(
                MiResourceManager.getString("MI_PREPTAB_PARA2_STRING4")).append("\n");
        bulletString.append(
                MiResourceManager.getString("MI_PREPTAB_PARA2_STRING5"));
        textPane1.setText(bulletString.toString());

        MiUIUtilities._addComponent(prep_panel, textPane1, 0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);

        return prep_panel;
    }

    /**
     * Leaves completeState at the true value set in the constructor.
     */
    public void updateCompleteState() {
    }

    /**
     * Prefixes the superclass's text with this class's name.
     */
    public String toString() {
        StringBuffer s  = new StringBuffer("MiWizardPrepTab. super: ");
        s.append(super.toString());
        return s.toString();
    }
}
