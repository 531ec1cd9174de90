/*
 * Completes its one PendingTask with a given result.
 */
package tasks;

public final class TaskSource {

    public final PendingTask task = new PendingTask();

    public void setResult(Object result) {
        // The result is written before the volatile complete flag, so a reader that sees complete
        // also sees the result.
        task.result = result;
        task.complete = true;
    }
}
