/*
 * Supplies an object on each get call, typed only as Object.
 */
package inject;

public interface InstanceSource {

    Object get();
}
