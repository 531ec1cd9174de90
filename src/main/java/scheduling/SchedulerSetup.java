/*
 * Bundles what a scheduler is built from: a clock for event time, a clock for uptime, a config, an
 * event store and an instance source, all fixed at construction.
 */
package scheduling;

import inject.InstanceSource;

import timing.ClockSource;

public final class SchedulerSetup {

    public final ClockSource eventClock, uptimeClock;
    public final SchedulerConfig config;
    public final EventStore eventStore;
    public final InstanceSource source;

    public SchedulerSetup(ClockSource eventClock, ClockSource uptimeClock, SchedulerConfig config,
            EventStore eventStore, InstanceSource source) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.eventStore = eventStore;
        this.source = source;
    }
}
