/*
 * Choices for existing one-time work of the same unique name, which include APPEND, unlike the
 * periodic options.
 */
package workmodels;

public enum WorkPolicyOption {
    APPEND, KEEP, REPLACE, UPDATE
}
