package dblock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import plugin.bridge.ServiceHub;

/** The thread lock is one per file name for the whole process; the file lock a kind-17 hub. */
public final class ExclusiveLock {

    /**
     * Guarded by its own monitor; entries are never removed.
     */
    private static final Map<String, ReentrantLock> threadLocks = new HashMap<>();
    public final ReentrantLock threadLock;
    public final ServiceHub fileLock;

    public ExclusiveLock(String fileName, boolean useFileLock) {
        synchronized (threadLocks) {
            // The same file name always yields the same lock, so threads in one process serialize.
            threadLock = threadLocks.computeIfAbsent(fileName, name -> new ReentrantLock());
        }
        // Null when useFileLock is false.
        fileLock = useFileLock ? new ServiceHub(fileName) : null;
    }
}
