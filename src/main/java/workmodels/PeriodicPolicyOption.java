/*
 * Choices for existing periodic work of the same unique name; unlike WorkPolicyOption, there is no
 * APPEND.
 */
package workmodels;

public enum PeriodicPolicyOption {
    KEEP, REPLACE, UPDATE
}
