/*
 * Builds a plain-text send intent from an argument map and shows the system chooser, with a
 * broadcast to SharePlusPendingIntent telling which target was picked.
 */
package plugincore;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import java.util.Map;

import scopes.TaskScope;

public final class ShareHandler {

    public final Context context;
    public final TaskScope scope;

    public ShareHandler(Context context) {
        this.context = context;
        // Work in this scope runs on the context's main thread executor.
        scope = new TaskScope(context.getMainExecutor());
    }

    /** Starts the chooser for the map's text, its chosen target reported to SharePlusPendingIntent. */
    public void share(Map arguments) {
        final Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, (String) arguments.get("text"));
        if (arguments.get("subject") != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, (String) arguments.get("subject"));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across shares;
        // FLAG_MUTABLE lets the system add the chosen component.
        final PendingIntent chosen = PendingIntent.getBroadcast(context, 0,
                new Intent(context, SharePlusPendingIntent.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        // NEW_TASK lets the chooser start from a context that is not an Activity.
        context.startActivity(Intent.createChooser(send, null, chosen.getIntentSender())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
