/*
 * Subtype of InstanceSource that adds no methods of its own.
 */
package inject;

public interface InstanceFactory extends InstanceSource {
}
