/*
 * Holds the context it was built with; PackageWrappers supplies the application context.
 */
package pkgwrap;

import android.content.Context;

public final class PackageManagerWrapper {

    public final Context context;

    public PackageManagerWrapper(Context context) {
        this.context = context;
    }
}
