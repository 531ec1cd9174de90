/*
 * Turns the spec and tags that RequestBuilder gathered into a OneTimeRequest.
 */
package workapi;

public final class OneTimeRequestBuilder extends RequestBuilder {

    public OneTimeRequestBuilder(Class<?> workerClass) {
        super(workerClass);
    }

    @Override
    public WorkRequest build() {
        // The request shares this builder's spec and tag set, so later setter calls still change
        // it.
        return new OneTimeRequest(workSpec, tags);
    }
}
