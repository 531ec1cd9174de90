package ui;

public final class Failures {

    /** Thrown for a value that no branch maps. */
    public static void unreachable() {
        // Always throws, so callers can treat the call as ending the branch.
        throw new IllegalStateException("Unreachable");
    }
}
