package tabs;

import utils.MiErrorMessages;
import utils.MiStatus;
import utils.MiSwingWorker;

class RMThreadWorker extends MiSwingWorker {

	private final Object lock;
	private final MiWizardMapOStoRMTab tab;

	RMThreadWorker(MiWizardMapOStoRMTab aTab, Object aLock) {
		tab = aTab;
		lock = aLock;
	}

	public Object construct() {

		synchronized (lock) {
			try {
				// Waits for OSThreadWorker to notify; an interrupt skips the wait and the RM list
				// is fetched anyway.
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
