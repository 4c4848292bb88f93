/*
 * Holds the listener a progress display calls when cancelled.
 */
package progress;

/** Listener types of a progress display. */
public class ProgressController {
    public interface OnCancelListener {
        void onCancel();
    }
}
