/*
 * Holds four device conditions a work may require: charging, battery not low, device idle and
 * storage not low. The constructor sets each condition once, and it cannot change afterwards.
 */
package workapi;

public final class WorkConstraints {

    public final boolean requiresCharging, requiresBatteryNotLow, requiresDeviceIdle, requiresStorageNotLow;

    public WorkConstraints(boolean requiresCharging, boolean requiresBatteryNotLow, boolean requiresDeviceIdle,
            boolean requiresStorageNotLow) {
        this.requiresCharging = requiresCharging;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresStorageNotLow = requiresStorageNotLow;
    }
}
