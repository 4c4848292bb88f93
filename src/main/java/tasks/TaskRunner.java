/*
 * Only holds Callback, a single no-argument notice that a task finished.
 */
package tasks;

/** Listener types of a task runner. */
public class TaskRunner {
    public interface Callback {
        void onFinished();
    }
}
