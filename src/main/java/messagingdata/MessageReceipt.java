/*
 * Carries a message id and writes only that string into a parcel; flags is ignored.
 */
package messagingdata;

import android.os.Parcel;

public final class MessageReceipt {

    public final String messageId;

    public MessageReceipt(String messageId) {
        this.messageId = messageId;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(messageId);
    }
}
