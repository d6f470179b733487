/*
 * On a logon action, prepares the tab and initializes the backend when not GUI-only and the native
 * control data is still zero. Only if the native library is loaded does it start the CM7 and CM8
 * authentication workers, which share a one-element lock so CM8 runs after CM7.
 */
package tabs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import utils.MiSwingWorker;

class LogonTabListener implements ActionListener {

	final MiWizardLogonTab tab;

	LogonTabListener(MiWizardLogonTab logonTab) {
		tab = logonTab;
	}

	public void actionPerformed(ActionEvent evt) {
		tab.setMiDefControl();
		tab.PrepareToRunThread();
		if (!(tab.wizardDialog.getGUIOnly())) {
			long nativePointer = tab.wizardDialog.getNativeControlData();
			if (nativePointer == 0) {
				tab.wizardDialog.getFuncList().InitializeBackend(tab.wizardDialog.getDefCntl());
			}
		}

        /*
			The cm8auth worker waits on the lock until the cm7auth worker has finished and set lock[0].
		 */
        final boolean[] lock = new boolean[1];
        if (tab.wizardDialog.funcList.getbLibLoaded()) {
			MiSwingWorker cm7authThread = new Cm7AuthWorker(this, lock);
			MiSwingWorker cm8authThread = new Cm8AuthWorker(this, lock);

			cm7authThread.start();
			cm8authThread.start();
		}
	}
}
