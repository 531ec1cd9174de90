/*
 * Mutable record of one stored work: its ids, input, constraints, quota, delays, backoff, periodic
 * timing and state. Builders fill it in place, and WorkContinuation sets its state when it stores
 * the spec.
 */
package workspec;

import workapi.BackoffMode;
import workapi.QuotaPolicy;
import workapi.WorkConstraints;
import workapi.WorkData;

/** A stored work: state is ENQUEUED, or BLOCKED while it waits on earlier work of its name. */
public final class WorkSpec {

    public static final String TAG = "WorkSpec";
    public String id;
    public final String workerClassName;
    public WorkData input;
    public WorkConstraints constraints;
    public boolean expedited;
    public QuotaPolicy outOfQuotaPolicy;
    /**
     * Milliseconds; RequestBuilder converts the seconds it is given.
     */
    public long initialDelay;
    public BackoffMode backoffMode;
    /**
     * Milliseconds, stored as passed to setBackoffCriteria.
     */
    public long backoffDelay;
    /**
     * Both stay zero unless setPeriodic is called.
     */
    public long intervalDuration, flexDuration;
    /**
     * Every new spec starts as ENQUEUED; WorkContinuation sets BLOCKED when earlier work of the
     * same name is stored.
     */
    public String state = "ENQUEUED";

    public WorkSpec(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }

    public void setPeriodic(long intervalMillis, long flexMillis) {
        intervalDuration = intervalMillis;
        flexDuration = flexMillis;
    }
}
