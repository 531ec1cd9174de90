/*
 * Holds the Context that the messaging callbacks carry alongside their task source.
 */
package cloudmessaging;

import android.content.Context;

public final class MessagingRpc {

    public final Context context;

    public MessagingRpc(Context context) {
        this.context = context;
    }
}
