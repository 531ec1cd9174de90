/*
 * Process-wide logger whose single instance passes each warning to Android's Log.w under the given
 * tag.
 */
package workapi;

import android.util.Log;

public final class WorkLogger {

    private static final WorkLogger instance = new WorkLogger();

    public static WorkLogger get() {
        return instance;
    }

    public void warning(String tag, String message) {
        Log.w(tag, message);
    }
}
