/*
 * Turns the spec and tags that RequestBuilder gathered into a PeriodicRequest.
 */
package workapi;

public final class PeriodicRequestBuilder extends RequestBuilder {

    public PeriodicRequestBuilder(Class<?> workerClass) {
        super(workerClass);
    }

    @Override
    public WorkRequest build() {
        // The interval and flex are not set here, so they stay zero unless setPeriodic is called
        // on the spec.
        return new PeriodicRequest(workSpec, tags);
    }
}
