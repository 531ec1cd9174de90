/*
 * Wraps the given messenger in a TaskExecutor in its sending role, exposed only as an Object.
 */
package keychannel;

import java.util.function.BiConsumer;

import replies.ReplyHandler;

import taskexec.TaskExecutor;

public final class KeyEventChannel {

    public final Object channel;

    public KeyEventChannel(BiConsumer<Object, ReplyHandler> messenger) {
        channel = new TaskExecutor(messenger);
    }
}
