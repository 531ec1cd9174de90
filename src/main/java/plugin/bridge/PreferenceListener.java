/*
 * Reacts to shared-preference changes, acting only on the callback dispatcher handle key.
 */
package plugin.bridge;

import android.content.SharedPreferences;

/** Kind 2 copies a changed callback handle into the plugin state that the hub holds. */
public final class PreferenceListener {

    public final int kind;
    public final ServiceHub hub;

    public PreferenceListener(int kind, ServiceHub hub) {
        this.kind = kind;
        this.hub = hub;
    }

    public void onPreferenceChanged(SharedPreferences prefs, String key) {
        final String handleKey = "dev.fluttercommunity.workmanager.CALLBACK_DISPATCHER_HANDLE_KEY";
        if (kind == 2 && handleKey.equals(key)) {
            // A removed or absent key reads as the default -1, which is never copied.
            final long handle = prefs.getLong(key, -1);
            // A stored value of -1 is therefore treated the same as a missing one, and the old
            // handle stays.
            if (handle != -1) {
                ((pluginsupport.PluginState) ((plugincore.ValueHolder) hub.secondary).value).callbackHandle = handle;
            }
        }
    }
}
