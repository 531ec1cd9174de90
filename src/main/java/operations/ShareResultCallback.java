/*
 * Answers a pending share request with an error and resets the ShareResultManager held as the
 * hub's secondary value.
 */
package operations;

import flutterbridge.PendingResult;

import plugin.bridge.ServiceHub;

import share.ShareResultManager;

public final class ShareResultCallback {

    public final int kind;
    public final ServiceHub hub;
    public final PendingResult result;

    public ShareResultCallback(int kind, ServiceHub hub, PendingResult result) {
        this.kind = kind;
        this.hub = hub;
        this.result = result;
    }

    /** Kind 12: clears the manager's waiting state and answers the error. */
    public void onFailure(Throwable failure) {
        final ShareResultManager manager = (ShareResultManager) hub.secondary;
        // Clearing the result and setting pending back to true keeps onActivityResult from
        // answering the same request again.
        manager.result = null;
        manager.pending.set(true);
        result.error("Share failed", failure.getMessage(), null);
    }
}
