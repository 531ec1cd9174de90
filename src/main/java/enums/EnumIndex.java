package enums;

/** Enums stored as ints 1..n, 0 standing for none. */
public final class EnumIndex {

    public static int[] valuesOf(int count) {
        final int[] values = new int[count];
        for (int i = 0; i < count; ++i) {
            values[i] = i + 1;
        }
        return values;
    }

    /**
     * Maps a stored value back to a zero-based index: 3 gives 2, and 0 gives -1.
     */
    public static int ordinalOf(int value) {
        return value - 1;
    }
}
