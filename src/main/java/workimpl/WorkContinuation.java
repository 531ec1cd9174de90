package workimpl;

import java.util.List;

import workapi.ExistingWorkPolicy;
import workapi.WorkRequest;

import workspec.WorkSpec;

public final class WorkContinuation {

    public final WorkManagerRuntime runtime;
    public final String uniqueName;
    public final ExistingWorkPolicy policy;
    /**
     * Raw list: every element is cast to WorkRequest in enqueue, so any other type throws
     * ClassCastException there.
     */
    public final List requests;
    public final int kind;

    public WorkContinuation(WorkManagerRuntime runtime, String uniqueName, ExistingWorkPolicy policy, List requests,
            int kind) {
        this.runtime = runtime;
        this.uniqueName = uniqueName;
        this.policy = policy;
        this.requests = requests;
        this.kind = kind;
    }

    /**
     * Applies the policy to the work stored under the name: KEEP adds nothing when there is some,
     * REPLACE drops it, APPEND_OR_REPLACE stores the new work BLOCKED behind it.
     */
    public void enqueue() {
        // The body runs on the task executor, so the stored list is read and changed off the
        // caller's thread, and enqueue itself returns before that happens.
        runtime.taskExecutor.execute(() -> {
            final List<WorkSpec> stored = runtime.database.specsOf(uniqueName);
            // KEEP with nothing stored falls through and enqueues the requests like the other
            // policies.
            if (policy == ExistingWorkPolicy.KEEP && !stored.isEmpty()) {
                return;
            }
            if (policy == ExistingWorkPolicy.REPLACE) {
                // After the clear, the first new request finds the list empty and becomes
                // ENQUEUED.
                stored.clear();
            }
            for (final Object request : requests) {
                final WorkSpec spec = ((WorkRequest) request).workSpec;
                // Only a request added to an empty list is ENQUEUED; each later one sees earlier
                // work and is BLOCKED. Two requests on an empty name give ENQUEUED, BLOCKED.
                spec.state = stored.isEmpty() ? "ENQUEUED" : "BLOCKED";
                stored.add(spec);
            }
        });
    }
}
