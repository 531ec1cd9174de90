/*
 * FutureTask over an Object callable; running it stores the result for get().
 */
package futures;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PendingFuture extends FutureTask<Object> {

    public PendingFuture(Callable<Object> callable) {
        super(callable);
    }
}
