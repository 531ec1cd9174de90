/*
 * Empty interface; implementing it adds no methods to a type.
 */
package roomsupport;

public interface ObserverHost {
}
