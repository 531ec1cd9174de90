/*
 * The two backoff choices a received request can carry: EXPONENTIAL or LINEAR.
 */
package workmodels;

public enum BackoffPolicy {
    EXPONENTIAL, LINEAR
}
