/*
 * Runnable that stops one work on a processor when run. It keeps the foreground flag and the
 * reason, but passes only the token and the reason to stopWork.
 */
package workutils;

import workimpl.WorkProcessor;
import workimpl.WorkToken;

public final class StopWorkTask implements Runnable {

    public final WorkProcessor processor;
    public final WorkToken token;
    public final boolean stopInForeground;
    public final int reason;

    public StopWorkTask(WorkProcessor processor, WorkToken token, boolean stopInForeground, int reason) {
        this.processor = processor;
        this.token = token;
        this.stopInForeground = stopInForeground;
        this.reason = reason;
    }

    @Override
    public void run() {
        // The result of whether the work was running is dropped, so stopping work that is not
        // running has no further effect.
        processor.stopWork(token, reason);
    }
}
