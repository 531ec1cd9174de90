/*
 * Empty interface with no members, handed to ContextStore.
 */
package transportstore;

public interface StoreFactory {
}
