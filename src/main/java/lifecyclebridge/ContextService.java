/*
 * Holds a context and the o0_2 value given at construction, both final.
 */
package lifecyclebridge;

import android.content.Context;

import androidx.lifecycle.o0_2;

public final class ContextService {

    public final Context context;
    public final o0_2 lifecycle;

    public ContextService(Context context, o0_2 lifecycle) {
        this.context = context;
        this.lifecycle = lifecycle;
    }
}
