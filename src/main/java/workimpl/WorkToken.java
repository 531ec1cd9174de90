/*
 * Wraps the WorkId by which WorkProcessor adds work to its running set or removes it.
 */
package workimpl;

import workspec.WorkId;

public final class WorkToken {

    public final WorkId id;

    public WorkToken(WorkId id) {
        this.id = id;
    }
}
