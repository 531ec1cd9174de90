/*
 * Device conditions as received; each Boolean is null until set, so an unset condition differs
 * from false.
 */
package workmodels;

public final class ConstraintsData {

    public Boolean requiresCharging, requiresBatteryNotLow, requiresDeviceIdle, requiresStorageNotLow;
}
