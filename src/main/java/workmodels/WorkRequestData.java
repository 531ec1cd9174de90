/*
 * Fields of a one-time work request as received. Every field is a reference, including the boxed
 * expedited flag and initial delay, so each one stays null until set.
 */
package workmodels;

import java.util.Map;

public final class WorkRequestData {

    public String uniqueName, taskName, tag;
    public Map inputData;
    public TaskPayload payload;
    public Boolean expedited;
    public Long initialDelaySeconds;
    public ConstraintsData constraints;
    public BackoffData backoffPolicy;
    public OutOfQuotaPolicy outOfQuotaPolicy;
    public WorkPolicyOption existingWorkPolicy;
}
