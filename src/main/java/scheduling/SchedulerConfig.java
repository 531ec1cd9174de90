/*
 * Config with no fields; DEFAULT is one shared instance.
 */
package scheduling;

public final class SchedulerConfig {

    public static final SchedulerConfig DEFAULT = new SchedulerConfig();
}
