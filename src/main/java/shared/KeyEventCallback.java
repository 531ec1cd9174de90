package shared;

/** The engine hands it in. */
public interface KeyEventCallback {

    /**
     * Takes the handled flag that KeyReply passes on.
     */
    void onKeyEventHandled(boolean handled);
}
