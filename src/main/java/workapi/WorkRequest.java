/*
 * Pairs a work spec with its tags; OneTimeRequest and PeriodicRequest only add the kind of
 * request.
 */
package workapi;

import java.util.Set;

import workspec.WorkSpec;

public class WorkRequest {

    public final WorkSpec workSpec;
    public final Set<String> tags;

    public WorkRequest(WorkSpec workSpec, Set<String> tags) {
        this.workSpec = workSpec;
        this.tags = tags;
    }
}
