/*
 * Policies for work under an existing name; WorkConversions uses KEEP by default.
 */
package workapi;

public enum ExistingWorkPolicy {
    REPLACE, KEEP, APPEND_OR_REPLACE
}
