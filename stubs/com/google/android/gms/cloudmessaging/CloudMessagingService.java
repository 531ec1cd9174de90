// Stand-in for Google Play services' cloud messaging service: takes each one-way call, reads back
// what the caller wrote and answers its callback binder from it.
package com.google.android.gms.cloudmessaging;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CloudMessagingService extends Binder {

    /**
     * Transaction 2 carries a receipt, answered empty once its id is read; transaction 1 a message,
     * answered with its data and its "versionCode".
     */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.enforceInterface("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
        final IBinder callback = data.readStrongBinder();
        if (data.readInt() != 1) {
            return false;
        }
        final Parcel answer = Parcel.obtain();
        try {
            if (code == 2) {
                data.readString();
            }
            else {
                final Bundle message = data.readBundle(getClass().getClassLoader());
                message.putInt("versionCode", data.readInt());
                answer.writeBundle(message);
            }
            callback.transact(1, answer, null, FLAG_ONEWAY);
        }
        finally {
            answer.recycle();
        }
        return true;
    }
}
