/*
 * Adapts a reply into the key event callback; kind does not change what onReply does.
 */
package util;

import shared.KeyEventCallback;

public final class KeyReply {

    public final int kind;
    public final KeyEventCallback callback;

    public KeyReply(int kind, KeyEventCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /** Kind 12: hands the answer to the callback. */
    public void onReply(boolean handled) {
        callback.onKeyEventHandled(handled);
    }
}
