/*
 * Empty interface; implementing it adds no methods to a type.
 */
package statestore;

public interface StoreAccess {
}
