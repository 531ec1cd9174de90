/*
 * Receives a pending task through its single onComplete method.
 */
package tasks;

public interface CompletionListener {

    void onComplete(PendingTask task);
}
