/*
 * Pairs work with the executor it runs on; Launcher posts blocks to it.
 */
package scopes;

import java.util.concurrent.Executor;

public final class TaskScope {

    public final Executor executor;

    public TaskScope(Executor executor) {
        this.executor = executor;
    }
}
