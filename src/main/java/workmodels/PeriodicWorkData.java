/*
 * Fields of a periodic work request as received. frequencySeconds is primitive and defaults to 0,
 * while the boxed flex and initial delay stay null until set.
 */
package workmodels;

import java.util.Map;

public final class PeriodicWorkData {

    public String uniqueName, taskName, tag;
    public Map inputData;
    public TaskPayload payload;
    public long frequencySeconds;
    public Long flexIntervalSeconds, initialDelaySeconds;
    public ConstraintsData constraints;
    public BackoffData backoffPolicy;
    public PeriodicPolicyOption existingWorkPolicy;
}
