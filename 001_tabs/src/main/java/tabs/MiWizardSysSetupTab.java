/*
 * Collects a numeric code page and a language for a migration in a wizard tab and hands them to
 * the wizard dialog when the user moves on. On entry while the status is VOID, updateTabInfo
 * starts a LanguageLoadWorker, which fills the combo box from the langcodes and langnames arrays
 * that GetLangsThread writes into. A caret listener sets bCodePage and a combo listener sets
 * bLanguage, and updateCompleteState combines both with the load status. saveTabInfo passes the
 * choices to the dialog and sets bHaveLeft, so the next edit refreshes the following tabs.
 * RefreshTab resets everything to VOID so the list is loaded again.
 */
package tabs;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import elteNix.MiWizardDialog;

import utils.MiIDNameArray;
import utils.MiResourceManager;
import utils.MiStatus;
import utils.MiTextPane;
import utils.MiUIUtilities;

//************************************************************
/**

 * 	This tab lets you select the code page and the language
 *  for a migration.
**/
public class MiWizardSysSetupTab extends MiWizardTab
{
    /**
     * Built by getDataPanel; LanguageLoadWorker also uses it to restore the cursor.
     */
    JPanel SysSetupPanel = null;

    /**
     * Filled by GetLangsThread alongside langnames; saveTabInfo takes an ID from langnames and
     * looks up the matching entry here to get the language code.
     */
    MiIDNameArray langcodes;
    MiIDNameArray langnames;
    GetLangsThread thread = null;

    /**
     * Shared with GetLangsThread and LanguageLoadWorker. VOID means not loaded yet or reset, ERROR
     * means the load failed, and only COMPLETE lets the tab become complete.
     */
    MiStatus status;

    IntegerDocument integerDocument;

    JTextField CodePageTextField = null;
    /**
     * True while the code page field holds text; set by the caret listener.
     */
    boolean bCodePage = false;

    JComboBox LanguageComboBox = null;
    /**
     * True while the combo box is on an index other than 0, the prompt entry.
     */
    boolean bLanguage = false;
    /**
     * Set when the user leaves the tab. The first edit afterwards calls RefreshFollowingTabs once
     * and clears it.
     */
    boolean bHaveLeft = false;

    /**
     * Kept in a field so MigrationStarted can detach it.
     */
    CaretListener caretListener;

    //--------------------------------------------------------
    /**
     *  Constructor
     *
     * @param wizardDialog  containing wizardDialog
     * @param tabSizeX  width of the tab
     * @param tabSizeY  height of the tab
     * @param path  resource path of the tab image
     **/

    public MiWizardSysSetupTab(MiWizardDialog wizardDialog,
                               int tabSizeX, int tabSizeY, String path)
  {
      // The base constructor loads the tab image from path as a class resource.
      super(wizardDialog, tabSizeX, tabSizeY, path);

      this.wizardDialog = wizardDialog;
      tabTitleString=MiResourceManager.getString("MI_SYSSETUPTAB_TAB");
      titleString=MiResourceManager.getString("MI_SYSSETUPTAB");
      descriptionString =
              MiResourceManager.getString("MI_SYSSETUPTAB_PARA1_STRING1") + "  " +
              MiResourceManager.getString("MI_SYSSETUPTAB_PARA1_STRING2");

      langnames = new MiIDNameArray();
      langcodes = new MiIDNameArray();
      status = new MiStatus(this);

      // The thread is given the same status and arrays held here, which is how the worker and this
      // tab see its results.
      thread = new GetLangsThread(wizardDialog.getDefCntl(),
                                  wizardDialog.getFuncList(),
                                  status, langcodes, langnames);

      // Stays incomplete until both inputs are set and the language load has reached COMPLETE.
      completeState = false;

      commonConstructor();
  }

    //--------------------------------------------------------
    /**
     *  setup the tab data panel.
     *  called by base class to build main portion of tab.
     **/

  protected JComponent getDataPanel()
  {
      // Lays out a two-column grid. Rows 0 and 2 hold text panes spanning both columns, and rows 1
      // and 3 each hold a label and an input. The language row has weighty 5.0, so most extra
      // height goes to it.
      SysSetupPanel  = new JPanel(new GridBagLayout());

      //*  The first paragraph with text just above the CodePage Selection

      MiTextPane codePagePane = new MiTextPane(MiResourceManager.getString("MI_SYSSETUPTAB_CODEPAGE_STRING1"));

      MiUIUtilities._addComponent(SysSetupPanel, codePagePane,
                                       0,
                                       0,
                                       2,
                                       1,
                                       GridBagConstraints.HORIZONTAL,
                                       GridBagConstraints.CENTER,
                                       new Insets(0, 0, 0, 0),
                                       0, 0, 1.0, 1.0);
      //* The Code Page text field and its label
      CodePageTextField = new JTextField(8);
      integerDocument = new IntegerDocument(wizardDialog);
      // Swapping in this document sends every insert, whether typed, pasted or set by setText,
      // through IntegerDocument's digit check.
      CodePageTextField.setDocument(integerDocument);

      caretListener = new CaretListener()
      {
          public void caretUpdate(CaretEvent e)
          {
              // Caret events fire on any caret change, including plain cursor moves, so only the
              // first such event after leaving the tab triggers the refresh.
              if (bHaveLeft)
              {
                  wizardDialog.RefreshFollowingTabs();
                  bHaveLeft = false;
              }

              if (CodePageTextField.getText().length()>0)
              {
                  bCodePage = true;
              }
              else
              {
                  bCodePage = false;
              }

              updateCompleteState();
          }
      };

      CodePageTextField.addCaretListener(caretListener);

      JLabel label = new JLabel(MiResourceManager.getString
                                ("MI_SYSSETUPTAB_CODEPAGE_LABEL"));
      label.setLabelFor(CodePageTextField);
      // charAt(0) needs a non-empty resource string for the mnemonic.
      label.setDisplayedMnemonic(MiResourceManager.getString
                                 ("MI_SYSSETUPTAB_CODEPAGE_LABEL_MN").charAt(0));

      MiUIUtilities._addComponent(SysSetupPanel,
                                       label,
                                       0,
                                       1,
                                       1, 1,
                                       GridBagConstraints.HORIZONTAL,
                                       GridBagConstraints.EAST,
                                       new Insets(0, 25, 0, 0),
                                       0, 0, 0.0, 1.0);

      MiUIUtilities._addComponent(SysSetupPanel,
                                       CodePageTextField,
                                       1,
                                       1,
                                       1, 1,
                                       GridBagConstraints.HORIZONTAL,
                                       GridBagConstraints.CENTER,
                                       new Insets(0, 25, 0, 0),
                                       0, 0, 1.0, 1.0);

      //*The second paragraph with text just above the language selection combo box

      MiTextPane langCodePane = new MiTextPane(MiResourceManager.getString("MI_SYSSETUPTAB_LANGCODE_STRING1"));

      MiUIUtilities._addComponent(SysSetupPanel, langCodePane,
                                       0,
                                       2,
                                       2,
                                       1,
                                       GridBagConstraints.HORIZONTAL,
                                       GridBagConstraints.CENTER,
                                       new Insets(0, 0, 0, 0),
                                       0, 0, 0.0, 1.0);

      //* The Language selection combo-box and its label
      LanguageComboBox = new JComboBox();

      // Index 0 holds the select prompt, the wait entry or the error entry and clears bLanguage.
      // Any other index sets it.
      LanguageComboBox.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
              if (bHaveLeft)
              {
                  bHaveLeft = false;
                  wizardDialog.RefreshFollowingTabs();
              }

              JComboBox cb = (JComboBox)e.getSource();
              if (cb.getSelectedIndex() == 0)
              {
                  bLanguage = false;
              }
              else
              {
                  bLanguage = true;
              }

              updateCompleteState();
          }

      });

      label = new JLabel(MiResourceManager.getString
                         ("MI_SYSSETUPTAB_LANGCODE_LABEL"));
      label.setLabelFor(LanguageComboBox);
      label.setDisplayedMnemonic(MiResourceManager.getString
                                 ("MI_SYSSETUPTAB_LANGCODE_LABEL_MN").charAt(0));

      MiUIUtilities._addComponent(SysSetupPanel,
                                       label,
                                       0,
                                       3,
                                       1, 1,
                                       GridBagConstraints.HORIZONTAL,
                                       GridBagConstraints.NORTHWEST,
                                       new Insets(0, 25, 0, 0),
                                       0, 0, 0.0, 5.0);

      MiUIUtilities._addComponent(SysSetupPanel,
                                       LanguageComboBox,
                                       1,
                                       3,
                                       1, 1,
                                       GridBagConstraints.HORIZONTAL,
                                       GridBagConstraints.NORTH,
                                       new Insets(0, 25, 0, 0),
                                       0, 0, 1.0, 5.0);

      return SysSetupPanel;
  }

    //*************************************************************************
    //*************************************************************************
    //---------------------------------------------------------

  public void MigrationStarted()
  {
      // Locks both inputs once a migration runs. Detaching the caret listener stops later caret
      // events from changing bCodePage or triggering a refresh.
      LanguageComboBox.setEnabled(false);
      CodePageTextField.setEnabled(false);

      if (caretListener != null)
      {
          CodePageTextField.removeCaretListener(caretListener);
      }

      // With the field null, the check above skips a second removal.
      caretListener = null;
  }

    //---------------------------------------------------------

  public void updateTabInfo()
  {
      // load the available languages in the background on first entry
      if (status.compareTo(MiStatus.VOID) == 0)
      {
          // The wait entry stays until finished clears the list. Both inputs and Back stay off
          // while the load runs, and finished turns them back on.
          LanguageComboBox.addItem(MiResourceManager.getString("MI_SYSSETUPTAB_WAIT"));
          LanguageComboBox.setEnabled(false);
          CodePageTextField.setEnabled(false);
          bBackEnabled = false;
          updateButtonEnabledStates();
          MiUIUtilities.changeContainerCursor(SysSetupPanel, Cursor.WAIT_CURSOR);

          // Status is still VOID at this point, so updateCompleteState keeps the tab incomplete
          // until the load sets COMPLETE.
          LanguageLoadWorker loadWorker = new LanguageLoadWorker(this);
          loadWorker.start();
      }
  }

    //---------------------------------------------------------

  public void updateCompleteState()
  {
      // Example: code page "850" typed and a language at index 2, but status ERROR, still gives
      // false; all three conditions must hold.
      completeState = bCodePage && bLanguage && status.compareTo(MiStatus.COMPLETE) == 0;

      updateButtonEnabledStates();
  }

    //---------------------------------------------------------
    /**
     *  Save the state of this tab.
     *  called by elteNix on movement out of this tab.
     **/

  public void saveTabInfo()
  {
      // Set first, so the next edit on this tab refreshes the following tabs.
      bHaveLeft = true;

      // Example: combo index 3 is langnames entry 2, and its ID picks the code in langcodes that
      // is passed to the dialog. Index 0 or -1 leaves the dialog's language code unchanged.
      int selected = LanguageComboBox.getSelectedIndex();
      if (selected > 0)
      {
          //translate from language name to language code
          wizardDialog.setLangCode(langcodes.getName(langnames.getID(selected-1)));
      }

      // IntegerDocument only lets in all-digit text within int range, so non-empty text here
      // parses.
      if (CodePageTextField.getText().length() > 0 )
      {
          wizardDialog.setCodePage(Integer.valueOf(CodePageTextField.getText()));
      }
  }

  public void RefreshTab()
  {
      // Going back to VOID makes the next updateTabInfo load the languages again.
      status.setStatus(MiStatus.VOID);
      bCodePage = false;
      CodePageTextField.setText("");
      bLanguage = false;
      // The load thread holds these same array instances, so they are emptied rather than
      // replaced.
      LanguageComboBox.removeAllItems();
      langnames.clear();
      langcodes.clear();
      completeState = false;

      bHaveLeft = false;

      return;
  }

    //*************************************************************************

  //this document limits the CodePage to contain only numbers
  static class IntegerDocument extends PlainDocument
  {
      /**
       * Used only as the parent of the error dialog.
       */
      MiWizardDialog wizardDialog;

      public IntegerDocument(MiWizardDialog wizardDialog)
      {
          super();
          this.wizardDialog = wizardDialog;
      }

      /**
       * The check covers the whole text after insertion, not just the inserted piece. Inserting
       * "a" at offset 1 of "12" gives "1a2", which is rejected with an error dialog and leaves
       * "12". Only digits are taken, so "-5", "+5" and "2147483648" (past int range) are rejected,
       * and no removal can leave a lone sign.
       */
      public void insertString (int offs, String str, AttributeSet a)
              throws BadLocationException
      {
          // A null insert is dropped without a dialog.
          if (str == null)
          {
              return;
          }

          String temp = getText(0, getLength());
          // On an empty document the inserted text becomes the whole text, whatever offs is.
          if (temp.length() == 0)
          {
              temp = str;
          }
          else
          {
              StringBuffer tempBuf = new StringBuffer(temp);
              tempBuf.insert(offs, str);
              temp = tempBuf.toString();
          }

          try
          {
              if (temp.length() != 0)
              {
                  // parseInt alone would accept a leading sign, so the first character is checked
                  // separately.
                  if (!Character.isDigit(temp.charAt(0)))
                  {
                      throw new NumberFormatException(temp);
                  }
                  Integer.parseInt(temp);
              }

              // Reached only when the combined text passed, so rejected input never enters the
              // document.
              super.insertString(offs, str, a);
          }
          catch (NumberFormatException e)
          {
              // showMessageDialog is modal and is shown from inside the insert, so editing waits
              // until the dialog is dismissed.
              String msg = MiResourceManager.getString("MI_SYSSETUPTAB_CODEPAGE_ERROR");
              JOptionPane.showMessageDialog(wizardDialog,
                                            msg,
                                            MiResourceManager.getString("MI_ERROR"),
                                            JOptionPane.ERROR_MESSAGE);
          }
      }
  }



}  //** end class MiWizardSysSetupTab
