// Stand-in for a helper of the app's own build that no file holds: runs a statement on a
// connection, and packs a task's input data.
package android.support.v4.media.session;

import java.util.HashMap;
import java.util.Map;

import sqldriver.DatabaseConnection;

import workapi.WorkData;

import workmodels.TaskPayload;

public final class Helpers {

    public static void execSQL(DatabaseConnection connection, String sql) {
        connection.execSQL(sql);
    }

    /** The input's entries, and the other three under keys of their own. */
    public static WorkData buildInputData(String taskName, Map input, TaskPayload payload, String uniqueName) {
        final Map<String, Object> values = input != null ? new HashMap<>(input) : new HashMap<>();
        values.put("taskName", taskName);
        values.put("payload", payload);
        values.put("uniqueName", uniqueName);
        return new WorkData(values);
    }
}
