/*
 * Binder that the remote side calls back; any transaction code counts as the answer.
 */
package cloudmessaging;

import android.os.Binder;
import android.os.Parcel;

import tasks.TaskSource;

/** Completes the task source with the Bundle that the service answers. */
public final class OutgoingCallback extends Binder {

    public final MessagingRpc rpc;
    public final TaskSource source;

    public OutgoingCallback(MessagingRpc rpc, TaskSource source) {
        this.rpc = rpc;
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Reads the Bundle with this class's loader; setResult then marks the task complete.
        source.setResult(data.readBundle(getClass().getClassLoader()));
        return true;
    }
}
