/*
 * Records a failed typeface load by storing the status into the shared holder when run.
 */
package runnables;

import plugincore.ValueHolder;

/** Puts the failure status into the holder. */
public final class TypefaceFailureRunnable implements Runnable {

    public final ValueHolder holder;
    public final int status;

    public TypefaceFailureRunnable(ValueHolder holder, int status) {
        this.holder = holder;
        this.status = status;
    }

    @Override
    public void run() {
        // Autoboxed to Integer, so readers must check the type before treating it as a Typeface.
        holder.value = status;
    }
}
