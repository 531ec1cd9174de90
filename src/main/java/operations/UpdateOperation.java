package operations;

import java.util.List;

import workapi.PeriodicRequest;

import workimpl.WorkManagerRuntime;

import workspec.WorkSpec;

/** Kind 2: stores the request under a name with no work, else gives the stored work its settings. */
public final class UpdateOperation implements Runnable {

    public final WorkManagerRuntime runtime;
    public final String uniqueName;
    public final PeriodicRequest request;
    public final int kind;

    public UpdateOperation(WorkManagerRuntime runtime, String uniqueName, PeriodicRequest request, int kind) {
        this.runtime = runtime;
        this.uniqueName = uniqueName;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        final List<WorkSpec> stored = runtime.database.specsOf(uniqueName);
        // The request's spec is changed in place, so the request sees the stored id afterwards.
        final WorkSpec spec = request.workSpec;
        // With no stored work, the request's spec is added as is.
        if (stored.isEmpty()) {
            stored.add(spec);
            return;
        }
        // The new spec takes the stored one's place, keeping its id and state.
        spec.id = stored.get(0).id;
        spec.state = stored.get(0).state;
        // Only the first stored spec is replaced; any others stay.
        stored.set(0, spec);
    }
}
