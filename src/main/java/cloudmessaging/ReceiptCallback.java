package cloudmessaging;

import android.os.Binder;
import android.os.Parcel;

import tasks.TaskSource;

/** Completes the task source when the service answers; a receipt has no result. */
public final class ReceiptCallback extends Binder {

    public final MessagingRpc rpc;
    public final TaskSource source;

    public ReceiptCallback(MessagingRpc rpc, TaskSource source) {
        this.rpc = rpc;
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Any incoming transaction completes the task with null, whatever its code or data.
        source.setResult(null);
        return true;
    }
}
