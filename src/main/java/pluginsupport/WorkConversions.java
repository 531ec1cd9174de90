/*
 * Converts plugin-side values into work-API types: default policies and constraints, a
 * ConstraintsData to WorkConstraints mapping and a cleanup of input maps.
 */
package pluginsupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import workapi.ExistingPeriodicWorkPolicy;
import workapi.ExistingWorkPolicy;
import workapi.WorkConstraints;
import workmodels.ConstraintsData;

public final class WorkConversions {

    public static final ExistingWorkPolicy defaultWorkPolicy = ExistingWorkPolicy.KEEP;
    public static final ExistingPeriodicWorkPolicy defaultPeriodicPolicy = ExistingPeriodicWorkPolicy.KEEP;
    /**
     * All four requirements off, the same result toConstraints gives for all-null data.
     */
    public static final WorkConstraints defaultConstraints = new WorkConstraints(false, false, false, false);

    /** A null Boolean is false. */
    public static WorkConstraints toConstraints(ConstraintsData data) {
        // Arguments follow the constructor's order: charging, battery not low, device idle,
        // storage not low.
        return new WorkConstraints(Boolean.TRUE.equals(data.requiresCharging),
                Boolean.TRUE.equals(data.requiresBatteryNotLow), Boolean.TRUE.equals(data.requiresDeviceIdle),
                Boolean.TRUE.equals(data.requiresStorageNotLow));
    }

    /** A copy without null keys, each List value turned into an array. */
    public static Map convertInputData(Map input) {
        // The input map is left unchanged; entries with null values are kept.
        final Map<Object, Object> converted = new HashMap<>();
        for (final Object entry : input.entrySet()) {
            final Object key = ((Map.Entry) entry).getKey();
            final Object value = ((Map.Entry) entry).getValue();
            if (key != null) {
                // Example: {"ids": [1, 2], null: 3} becomes {"ids": Object[]{1, 2}}; lists nested
                // inside a list stay lists.
                converted.put(key, value instanceof List ? ((List) value).toArray() : value);
            }
        }
        return converted;
    }
}
