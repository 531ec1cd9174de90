/*
 * Creates an object on demand through its single create method.
 */
package transport;

public interface LazySource {

    Object create();
}
