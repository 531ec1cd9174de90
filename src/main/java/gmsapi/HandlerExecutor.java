package gmsapi;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Posts each task to a handler on the looper. */
public final class HandlerExecutor implements Executor {

    public final Handler handler;

    public HandlerExecutor(Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public void execute(Runnable task) {
        // Posting never runs the task inline, even when called on the looper's own thread.
        handler.post(task);
    }
}
