package replies;

import java.util.Map;

import util.KeyReply;

public final class ReplyHandler {

    public final int kind;
    public final KeyReply keyReply;

    public ReplyHandler(int kind, KeyReply keyReply) {
        this.kind = kind;
        this.keyReply = keyReply;
    }

    /** Kind 2: the Dart side's map answer; its "handled" entry, false when absent or null. */
    public void reply(Object message) {
        // A null message counts as not handled; a message that is not a Map throws
        // ClassCastException.
        keyReply.onReply(message != null && Boolean.TRUE.equals(((Map) message).get("handled")));
    }
}
