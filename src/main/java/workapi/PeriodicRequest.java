/*
 * Marks a work request as periodic; it only passes its spec and tags up.
 */
package workapi;

import java.util.Set;

import workspec.WorkSpec;

public final class PeriodicRequest extends WorkRequest {

    public PeriodicRequest(WorkSpec workSpec, Set<String> tags) {
        super(workSpec, tags);
    }
}
