package tabs;

import utils.MiErrorMessages;
import utils.MiStatus;
import utils.MiSwingWorker;

class RMThreadWorker extends MiSwingWorker {

	private final boolean[] lock;
	private final MiWizardMapOStoRMTab tab;

	RMThreadWorker(MiWizardMapOStoRMTab aTab, boolean[] aLock) {
		tab = aTab;
		lock = aLock;
	}

	public Object construct() {

		synchronized (lock) {
			try {
				// Waits until OSThreadWorker has set lock[0], also when it did so before this wait;
				// an interrupt skips the wait and the RM list is fetched anyway.
				while (!lock[0])
					lock.wait();
			} catch (InterruptedException ignored) {
			}
		}

		tab.RMThread.go();
		return "";
	}

	public void finished() {
		int rmCompare = (tab.RMStatus).compareTo(MiStatus.ERROR);
		if (rmCompare == 0) {
			MiErrorMessages.showDialog(tab.RMThread.getErrorCode(),
					tab.RMThread.getErrorString(), tab.wizardDialog);
		}

		// As the second worker in the chain, it ends the tab's running state.
		tab.DoneRunningThread();
	}
}
