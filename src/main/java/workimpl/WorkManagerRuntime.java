/*
 * Holds the process's single runtime: a configuration, a task executor and a work database, each
 * created together with the runtime. getInstance creates it lazily on first call and returns the
 * same object afterwards.
 */
package workimpl;

import android.content.Context;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import taskexec.TaskExecutor;

import workapi.Configuration;

/** One per process. */
public final class WorkManagerRuntime {

    private static WorkManagerRuntime instance;
    public final Configuration configuration = new Configuration();
    public final TaskExecutor taskExecutor = new TaskExecutor();
    public final WorkDatabase database = new WorkDatabase_Impl();

    /**
     * Synchronizing makes the null check and the creation one step, so two first callers on
     * different threads cannot create two runtimes.
     */
    public static synchronized WorkManagerRuntime getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManagerRuntime();
        }
        return instance;
    }
}
