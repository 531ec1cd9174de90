package workimpl;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import workapi.WorkContext;

import workspec.WorkId;

/** Keeps the work it runs. */
public final class WorkProcessor {

    /**
     * A concurrent set, so starts and stops may come from different threads.
     */
    public final Set<WorkId> running = ConcurrentHashMap.newKeySet();

    /** False when that work already runs. */
    public boolean startWork(WorkToken token, WorkContext extras) {
        // Only the id counts: a second token for the same id is refused while the first is
        // running.
        return running.add(token.id);
    }

    /** Whether the work ran. */
    public boolean stopWork(WorkToken token, int reason) {
        // False when the id was not running, for example on a second stop.
        return running.remove(token.id);
    }
}
