/*
 * Swing worker that fetches the object server list off the event thread. It shows an error dialog
 * when OSStatus is ERROR, then sets and notifies the shared lock so the resource manager worker
 * can run next.
 */
package tabs;

import utils.MiErrorMessages;
import utils.MiStatus;
import utils.MiSwingWorker;

class OSThreadWorker extends MiSwingWorker {

	private final boolean[] lock;
	private final MiWizardMapOStoRMTab tab;

	OSThreadWorker(MiWizardMapOStoRMTab aTab, boolean[] aLock) {
		tab = aTab;
		lock = aLock;
	}

	public Object construct() {
		tab.OSThread.go();
		return "";
	}

	public void finished() {
		int osCompare = (tab.OSStatus).compareTo(MiStatus.ERROR);
		if (osCompare == 0) {
			MiErrorMessages.showDialog(tab.OSThread.getErrorCode(),
					tab.OSThread.getErrorString(), tab.wizardDialog);
		}

		synchronized (lock) {
			lock[0] = true;
			lock.notify();
		}
	}
}
