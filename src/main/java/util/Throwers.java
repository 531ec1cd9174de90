/*
 * Static helpers that throw IllegalArgumentException or NullPointerException with the given
 * message.
 */
package util;

public final class Throwers {

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void nullPointer(String message) {
        throw new NullPointerException(message);
    }
}
