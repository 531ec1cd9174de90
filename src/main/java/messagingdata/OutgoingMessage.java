/*
 * Outgoing payload: writes the data bundle and then the version code, which stays 0 unless set.
 */
package messagingdata;

import android.os.Bundle;
import android.os.Parcel;

public final class OutgoingMessage {

    public final Bundle data;
    public int versionCode;

    public OutgoingMessage(Bundle data) {
        this.data = data;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(data);
        parcel.writeInt(versionCode);
    }
}
