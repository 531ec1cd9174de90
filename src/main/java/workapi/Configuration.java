/*
 * Holds one WorkContext, created along with the configuration, as its tracer.
 */
package workapi;

public final class Configuration {

    public final WorkContext tracer = new WorkContext();
}
