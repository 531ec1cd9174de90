/*
 * Mutable holder of the callback handle that PreferenceListener updates on preference changes.
 */
package pluginsupport;

public final class PluginState {

    public long callbackHandle;
}
