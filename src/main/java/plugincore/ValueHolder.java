package plugincore;

/** Holds one value that its users read and replace. */
public final class ValueHolder {

    /**
     * Public; runnables replace it directly without going through get.
     */
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
