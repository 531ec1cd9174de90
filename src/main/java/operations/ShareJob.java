/*
 * Wraps one share request in a Runnable so it can be posted to an executor, routing failures to
 * the share result callback.
 */
package operations;

import java.util.Map;

import plugincore.ShareHandler;

/** Kind 7: shares the arguments and tells the callback of a failure. */
public final class ShareJob implements Runnable {

    public final ShareHandler handler;
    public final ShareResultCallback callback;
    public final Map arguments;
    public final Object continuation;
    public final int kind;

    public ShareJob(ShareHandler handler, ShareResultCallback callback, Map arguments, Object continuation, int kind) {
        this.handler = handler;
        this.callback = callback;
        this.arguments = arguments;
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            // Only RuntimeException is caught, so an Error still propagates; on success the
            // callback is not called here.
            handler.share(arguments);
        }
        catch (RuntimeException ex) {
            callback.onFailure(ex);
        }
    }
}
