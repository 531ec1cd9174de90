package workmodels;

/** The Dart side's opaque payload. */
public final class TaskPayload {
}
