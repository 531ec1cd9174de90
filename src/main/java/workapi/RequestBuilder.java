/*
 * Collects a new work spec and a tag set for one worker class, then lets a subclass wrap them in a
 * request. Each builder starts with a spec whose id is a random UUID and whose worker name is the
 * class's full name. The setters change that spec in place and return the builder, so calls chain.
 */
package workapi;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import workspec.WorkSpec;

public abstract class RequestBuilder {

    public final WorkSpec workSpec;
    public final Set<String> tags = new HashSet<>();

    protected RequestBuilder(Class<?> workerClass) {
        workSpec = new WorkSpec(UUID.randomUUID().toString(), workerClass.getName());
    }

    public RequestBuilder setInitialDelay(long seconds) {
        // Stored in milliseconds, so 30 seconds becomes 30000.
        workSpec.initialDelay = TimeUnit.SECONDS.toMillis(seconds);
        return this;
    }

    public RequestBuilder setBackoffCriteria(BackoffMode mode, long millis) {
        workSpec.backoffMode = mode;
        // Unlike the initial delay, the backoff delay is taken as milliseconds and stored
        // unchanged.
        workSpec.backoffDelay = millis;
        return this;
    }

    public abstract WorkRequest build();
}
