package tabs;

import utils.MiErrorMessages;
import utils.MiStatus;
import utils.MiSwingWorker;

class Cm8AuthWorker extends MiSwingWorker {

	private final boolean[] lock;
	private final LogonTabListener listener;

	Cm8AuthWorker(LogonTabListener listener, boolean[] aLock) {
		this.listener = listener;
		lock = aLock;
	}

	public Object construct() {
		synchronized (lock) {
			try {
				// lock[0] tells that the CM7 worker has finished, also when it did so before this
				// wait. An interrupt ends the wait early, and the CM8 check still runs.
				while (!lock[0])
					lock.wait();
			} catch (InterruptedException ignored) {
			}
		}

		listener.tab.cm8authFunc.go();
		return "";
	}

	public void finished() {
		// Index 1 of AuthStatus holds the CM8 result.
		int compare = (listener.tab.AuthStatus[1]).compareTo(MiStatus.ERROR);
		if (compare == 0) {
			MiErrorMessages.showDialog(listener.tab.cm8authFunc.getErrorCode(),
					listener.tab.cm8authFunc.getErrorString(), listener.tab.wizardDialog);
		}

		// As the second worker in the chain, it ends the tab's running state.
		listener.tab.DoneRunningThread();
	}
}
