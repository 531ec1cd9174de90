/*
 * Pairs call metadata with a mutable enabled flag and writes both into a parcel.
 */
package gmscall;

import android.os.Parcel;

public final class CallSettings {

    public final CallMetadata metadata;
    public boolean enabled;

    public CallSettings(CallMetadata metadata, boolean enabled) {
        this.metadata = metadata;
        this.enabled = enabled;
    }

    /**
     * Writes the four metadata fields and then enabled; a reader must consume them in this order,
     * and flags is ignored.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(metadata.callerProductId);
        parcel.writeInt(metadata.dataOwnerProductId);
        parcel.writeInt(metadata.processingReason);
        parcel.writeBoolean(metadata.isUserData);
        parcel.writeBoolean(enabled);
    }
}
