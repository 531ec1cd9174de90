/*
 * Describes one app instance by context, name and application id; setting the mutable deleted flag
 * makes every later ensureNotDeleted call throw.
 */
package appcore;

import android.content.Context;

public final class AppInstance {

    public final Context context;
    public final String name;
    public final String applicationId;
    public boolean deleted;

    public AppInstance(Context context, String name, String applicationId) {
        this.context = context;
        this.name = name;
        this.applicationId = applicationId;
    }

    public String getPersistenceKey() {
        // Example: name "main" with application id "42" gives the key "main+42".
        return name + "+" + applicationId;
    }

    public void ensureNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("AppInstance " + name + " was deleted");
        }
    }
}
