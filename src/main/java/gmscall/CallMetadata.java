/*
 * Immutable call description: two product ids, a processing reason and a user-data flag, written
 * out by CallSettings.writeToParcel in declaration order.
 */
package gmscall;

public final class CallMetadata {

    public final int callerProductId, dataOwnerProductId, processingReason;
    public final boolean isUserData;

    public CallMetadata(int callerProductId, int dataOwnerProductId, int processingReason, boolean isUserData) {
        this.callerProductId = callerProductId;
        this.dataOwnerProductId = dataOwnerProductId;
        this.processingReason = processingReason;
        this.isUserData = isUserData;
    }
}
