/*
 * Throws IllegalStateException whose message is the prefix followed by the builder's contents.
 */
package common;

public final class Errors {

    public static void throwMissing(StringBuilder missing, String prefix) {
        throw new IllegalStateException(prefix + missing);
    }
}
