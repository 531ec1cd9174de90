package taskexec;

import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

import replies.ReplyHandler;

import workutils.SerialRunner;

/**
 * Two roles: built without arguments it runs work on its background executor; built with a
 * messenger, the Dart side's end of a channel, it sends messages there.
 */
public final class TaskExecutor {

    public final Executor backgroundExecutor;
    public final BiConsumer<Object, ReplyHandler> messenger;

    public TaskExecutor() {
        // Each instance gets its own SerialRunner.
        backgroundExecutor = new SerialRunner();
        messenger = null;
    }

    public TaskExecutor(BiConsumer<Object, ReplyHandler> messenger) {
        backgroundExecutor = null;
        this.messenger = messenger;
    }

    public void execute(Runnable task) {
        // Only for the no-argument form, since the messenger form has no background executor.
        backgroundExecutor.execute(task);
    }

    public void send(Object message, ReplyHandler reply) {
        // Only for the messenger form, since the no-argument form has no messenger.
        messenger.accept(message, reply);
    }
}
