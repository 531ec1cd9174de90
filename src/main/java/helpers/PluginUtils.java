/*
 * Static helpers: one wraps a callable in a PendingFuture, queues it on a serial runner and
 * returns the future at once; the other looks up the app's requested permissions and logs a
 * warning when one is absent.
 */
package helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import futures.PendingFuture;

import java.util.Arrays;
import java.util.concurrent.Callable;

import workutils.SerialRunner;

public final class PluginUtils {

    /**
     * Callers get the value through future.get(), which blocks until the runner has run it.
     */
    public static PendingFuture launchFuture(SerialRunner executor, String label, Callable callable) {
        final PendingFuture future = new PendingFuture(callable);
        executor.execute(future);
        return future;
    }

    /** Logs a warning when the app's manifest does not request the permission. */
    public static void warnIfPermissionMissing(Context context, String permission, String feature, String hint) {
        try {
            final String[] requested = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // A null requestedPermissions array means nothing was requested, so it falls through
            // to the warning.
            if (requested != null && Arrays.asList(requested).contains(permission)) {
                return;
            }
        }
        catch (PackageManager.NameNotFoundException ignored) {}
        Log.w("PluginUtils", permission + " is not declared, needed for " + feature + ". " + hint);
    }
}
