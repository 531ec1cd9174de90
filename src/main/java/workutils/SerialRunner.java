package workutils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs its tasks one at a time, in order, on a background thread. */
public final class SerialRunner implements Executor {

    /**
     * A single thread is what gives the in-order, one-at-a-time guarantee.
     */
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        thread.execute(task);
    }
}
