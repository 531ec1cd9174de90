package coroutines;

import scopes.TaskScope;

public final class Launcher {

    /** Runs the block on the scope's executor. */
    public static void launch(TaskScope scope, Object context, Object start, Runnable block, int flags) {
        // Whether the block runs now or later depends only on the scope's executor.
        scope.executor.execute(block);
    }
}
