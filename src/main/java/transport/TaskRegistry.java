/*
 * Shared list of task sources, with a lock object for guarding access to it.
 */
package transport;

import java.util.ArrayList;
import java.util.List;

import tasks.TaskSource;

public final class TaskRegistry {

    public final Object lock = new Object();
    public final List<TaskSource> sources = new ArrayList<>();
}
