/*
 * Retry backoff settings as received; both the delay and the policy stay null until set.
 */
package workmodels;

public final class BackoffData {

    /** Milliseconds. */
    public Long delay;
    public BackoffPolicy policy;
}
