/*
 * Swing worker that runs the CM7 authentication call off the event thread. It shows an error
 * dialog when the first AuthStatus entry ends as ERROR, then sets the shared lock flag and
 * notifies the waiting CM8 worker.
 */
package tabs;

import utils.MiErrorMessages;
import utils.MiStatus;
import utils.MiSwingWorker;

class Cm7AuthWorker extends MiSwingWorker {

	private final boolean[] lock;
	private final LogonTabListener listener;

	Cm7AuthWorker(LogonTabListener listener, boolean[] aLock) {
		this.listener = listener;
		lock = aLock;
	}

	public Object construct() {
		listener.tab.cm7authFunc.go();
		return "";
	}

	public void finished() {
		int compare = (listener.tab.AuthStatus[0]).compareTo(MiStatus.ERROR);
		if (compare == 0) {
			MiErrorMessages.showDialog(listener.tab.cm7authFunc.getErrorCode(),
					listener.tab.cm7authFunc.getErrorString(), listener.tab.wizardDialog);
		}

		synchronized (lock) {
			lock[0] = true;
			lock.notify();
		}
	}
}
