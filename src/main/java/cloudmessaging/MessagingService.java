/*
 * Sends parcels over one binder without waiting for a reply.
 */
package cloudmessaging;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MessagingService {

    public final IBinder binder;

    public MessagingService(IBinder binder) {
        this.binder = binder;
    }

    /** Sends the parcel one-way and recycles it. */
    public void transactOneway(Parcel parcel, int code) {
        try {
            binder.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        }
        catch (RemoteException ex) {
            throw new RuntimeException(ex);
        }
        finally {
            // Recycling in finally means the caller hands the parcel over and must not touch it
            // afterwards, even when the transaction failed.
            parcel.recycle();
        }
    }
}
