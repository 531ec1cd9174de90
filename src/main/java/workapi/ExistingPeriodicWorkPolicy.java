/*
 * Policies for periodic work under an existing name; WorkConversions defaults to KEEP.
 */
package workapi;

public enum ExistingPeriodicWorkPolicy {
    KEEP, REPLACE, UPDATE
}
