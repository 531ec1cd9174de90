/*
 * Takes a key event together with the callback that receives whether it was handled.
 */
package keyboard;

import android.view.KeyEvent;

import shared.KeyEventCallback;

public interface KeyResponder {

    void handleEvent(KeyEvent event, KeyEventCallback callback);
}
