package workapi;

/** The tracer of the configuration, and the extras a start hands on. */
public final class WorkContext {
}
