/*
 * Delivers a typeface into a shared ValueHolder when run, on whichever executor the caller posts
 * it to.
 */
package fontcallbacks;

import android.graphics.Typeface;

import plugincore.ValueHolder;

/** Kind 19: puts the typeface into the holder. */
public final class TypefaceRunnable implements Runnable {

    public final ValueHolder holder;
    public final Typeface typeface;
    public final int kind;
    public final boolean flag;

    public TypefaceRunnable(ValueHolder holder, Typeface typeface, int kind, boolean flag) {
        this.holder = holder;
        this.typeface = typeface;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Overwrites whatever the holder held before; kind and flag play no part here.
        holder.value = typeface;
    }
}
