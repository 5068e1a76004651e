package tecgraf.javautils.gui;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Stand-in for javautils' Task: runs performTask away from the event thread behind a modal
 * progress dialog, then afterTaskUI on the event thread, or shows the error.
 */
public abstract class Task<T> {
    private T result;
    private int delay;
    private volatile boolean done;
    private Exception error;

    protected abstract void performTask() throws Exception;

    protected void afterTaskUI() {
    }

    protected void setResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    /** @param delay the milliseconds before the progress dialog shows. */
    public void setProgressDialogDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Runs the task and returns when it has ended and afterTaskUI or the error dialog is done,
     * whether called on the event thread or not.
     *
     * @return whether the task succeeded.
     */
    public boolean execute(Window owner, String title, String message) {
        JDialog dialog = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE,
            JOptionPane.DEFAULT_OPTION, null, new Object[0]).createDialog(owner, title);
        Thread worker = new Thread(() -> {
            try {
                performTask();
            }
            catch (Exception e) {
                error = e;
            }
            done = true;
            SwingUtilities.invokeLater(dialog::dispose);
        });
        Runnable show = () -> {
            if (!done) {
                dialog.setVisible(true);
            }
        };
        Runnable after = () -> {
            if (error == null) {
                afterTaskUI();
            }
            else {
                JOptionPane.showMessageDialog(owner, error.toString(), title,
                    JOptionPane.ERROR_MESSAGE);
            }
        };
        try {
            worker.start();
            if (delay > 0) {
                worker.join(delay);
            }
            if (SwingUtilities.isEventDispatchThread()) {
                show.run();
                worker.join();
                after.run();
            }
            else {
                SwingUtilities.invokeLater(show);
                worker.join();
                SwingUtilities.invokeAndWait(after);
            }
        }
        catch (Exception e) {
            error = e;
        }
        return error == null;
    }
}
