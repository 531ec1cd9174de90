// Stand-in for WorkManager's Room database: keeps the work specs of each unique name in memory.
package androidx.work.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import workspec.WorkSpec;

public abstract class WorkDatabase {

    private final Map<String, List<WorkSpec>> specs = new HashMap<>();

    /** The specs stored under the name, a live list. */
    public synchronized List<WorkSpec> specsOf(String uniqueName) {
        return specs.computeIfAbsent(uniqueName, name -> new ArrayList<>());
    }
}
