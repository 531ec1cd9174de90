/*
 * Empty interface with no members, passed to SchedulerSetup.
 */
package scheduling;

public interface EventStore {
}
