package tasks;

public final class PendingTask {

    /**
     * Written after result, so a reader that sees true also sees the result.
     */
    public volatile boolean complete;
    /** Set once complete. */
    public volatile Object result;
}
