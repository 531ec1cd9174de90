/*
 * Wraps a map of input values; the map is held as given, not copied.
 */
package workapi;

import java.util.Map;

public final class WorkData {

    public final Map<String, Object> values;

    public WorkData(Map<String, Object> values) {
        this.values = values;
    }
}
