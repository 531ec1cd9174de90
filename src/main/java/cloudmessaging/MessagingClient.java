/*
 * Wraps a binder in a MessagingService and exposes it through RemoteClient, returning the same
 * instance on every getService call.
 */
package cloudmessaging;

import android.os.IBinder;

import shared.RemoteClient;

public final class MessagingClient implements RemoteClient {

    public final MessagingService service;

    public MessagingClient(IBinder binder) {
        service = new MessagingService(binder);
    }

    @Override
    public Object getService() {
        return service;
    }
}
