package share;

import android.content.Intent;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import flutterbridge.PendingResult;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ShareResultManager {

    /** True while no result waits. */
    public final AtomicBoolean pending = new AtomicBoolean(true);
    public PendingResult result;

    /** The host reports that the share sheet closed: the waiting result gets the chosen target. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // compareAndSet lets exactly one report claim the waiting result; later ones find pending
        // true.
        if (pending.compareAndSet(false, true)) {
            final PendingResult waiting = result;
            // Cleared before success, so the manager holds no result once it is answered.
            result = null;
            waiting.success(SharePlusPendingIntent.result);
        }
    }
}
