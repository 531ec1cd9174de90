package workspec;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

public final class StatusCallable {

    public final String uniqueName;
    public final int kind;

    public StatusCallable(String uniqueName, int kind) {
        this.uniqueName = uniqueName;
        this.kind = kind;
    }

    /** Kind 20: the specs stored under the name, empty for an unknown name. */
    public List<WorkSpec> load(WorkDatabase database) {
        // This returns a copy, so the caller may change the result without touching the list the
        // database returned.
        return new ArrayList<>(database.specsOf(uniqueName));
    }
}
