/*
 * Runs the language lookup in the background and then fills the tab's language combo box, or shows
 * an error dialog. construct calls the tab's GetLangsThread, and finished reads the status and
 * language names that thread shares with the tab through its fields.
 */
package tabs;

import java.awt.Cursor;

import utils.MiErrorMessages;
import utils.MiResourceManager;
import utils.MiStatus;
import utils.MiSwingWorker;
import utils.MiUIUtilities;

class LanguageLoadWorker extends MiSwingWorker
{
    private final MiWizardSysSetupTab tab;

    LanguageLoadWorker(MiWizardSysSetupTab t)
  {
      tab = t;
  }

  public Object construct()
  {
      // Results reach finished only through the tab's shared status and name arrays, so the
      // returned empty string carries nothing.
      tab.thread.go();
      return "";
  }

  //Runs on the event-dispatching thread.
  public void finished()
  {
      tab.bBackEnabled = true;
      tab.updateButtonEnabledStates();
      MiUIUtilities.changeContainerCursor(tab.SysSetupPanel, Cursor.DEFAULT_CURSOR);

      // Any status other than ERROR counts as success here. Entry 0 becomes the select prompt, so
      // combo index i+1 matches langnames index i, which saveTabInfo relies on.
      if (tab.status.compareTo(MiStatus.ERROR) != 0)
      {
          if (tab.langnames == null) //!shouldn't happen
          {
          }

          //remove Wait from list
          tab.LanguageComboBox.removeAllItems();
          tab.LanguageComboBox.addItem(MiResourceManager.getString("MI_SYSSETUPTAB_SELECT"));
          //insert list of available languages
          for (int i = 0; i < tab.langnames.size(); i++)
          {
              tab.LanguageComboBox.addItem(tab.langnames.get(i));
          }
          tab.LanguageComboBox.setEnabled(true);
          tab.CodePageTextField.setEnabled(true);
      }
      else //!print some error message
      {
          tab.LanguageComboBox.removeAllItems();
          tab.LanguageComboBox.addItem(MiResourceManager.getString("MI_ERROR"));
          MiErrorMessages.showDialog(tab.thread.getErrorCode(),
                                     tab.thread.getErrorString(),
                                     tab.wizardDialog);
      }
  }
}
