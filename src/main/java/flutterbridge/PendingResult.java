package flutterbridge;

import channels.MethodResult;

/** The engine hands it in. */
public interface PendingResult extends MethodResult {

    void success(Object result);

    /**
     * Reports a failure with a code, a message and optional details.
     */
    void error(String code, String message, Object details);

    void notImplemented();
}
