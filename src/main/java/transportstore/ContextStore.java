/*
 * Holds a context together with a store factory, both fixed at construction.
 */
package transportstore;

import android.content.Context;

public final class ContextStore {

    public final Context context;
    public final StoreFactory factory;

    public ContextStore(Context context, StoreFactory factory) {
        this.context = context;
        this.factory = factory;
    }
}
