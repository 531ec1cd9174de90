package emoji;

import android.text.Editable;

/** The one factory that all editable views share. */
public final class WatcherEditableFactory extends Editable.Factory {

    /**
     * One shared instance for the process, held in a static field.
     */
    public static WatcherEditableFactory instance;
    public static final Object lock = new Object();
    public static Class<?> watcherClass;
}
