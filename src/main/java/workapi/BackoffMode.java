/*
 * Backoff growth modes for retries: exponential or linear.
 */
package workapi;

public enum BackoffMode {
    EXPONENTIAL, LINEAR
}
