package pkgwrap;

import android.content.Context;

public final class PackageWrappers {

    /** The wrapper of the application context. */
    public static PackageManagerWrapper of(Context context) {
        // Makes a new wrapper on each call; the application context outlives activities.
        return new PackageManagerWrapper(context.getApplicationContext());
    }
}
