package utils;

import javax.swing.SwingWorker;

/**
 * Base class for the wizard's background work. construct() runs off the event thread, and
 * finished() runs on the event thread after it; start() begins. The threading is handed on to
 * javax.swing.SwingWorker.
 */
public abstract class MiSwingWorker extends SwingWorker<Object, Object>
{
    public abstract Object construct();

    public void finished()
    {
    }

    public void start()
    {
        execute();
    }

    protected final Object doInBackground()
    {
        return construct();
    }

    protected final void done()
    {
        finished();
    }
}
