/*
 * Immutable wrapper around a long identifier for a motion event.
 */
package keyboard;

public final class MotionEventId {

    public final long id;

    public MotionEventId(long id) {
        this.id = id;
    }
}
