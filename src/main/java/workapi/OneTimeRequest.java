/*
 * Marks a work request as one-time; it only passes its spec and tags up.
 */
package workapi;

import java.util.Set;

import workspec.WorkSpec;

public final class OneTimeRequest extends WorkRequest {

    public OneTimeRequest(WorkSpec workSpec, Set<String> tags) {
        super(workSpec, tags);
    }
}
