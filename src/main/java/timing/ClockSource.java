/*
 * Identifies a clock only by an int kind set at construction.
 */
package timing;

public final class ClockSource {

    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }
}
