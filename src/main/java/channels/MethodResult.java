/*
 * Marker type with no methods; PendingResult extends it with the answer calls.
 */
package channels;

public interface MethodResult {
}
