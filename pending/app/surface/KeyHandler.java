/*
 * Single-method callback taking a KeyEvent along with a companion state object.
 */
package app.surface;

import android.view.KeyEvent;

public interface KeyHandler {
    void handleKeyEvent(KeyEvent keyEvent, androidx.media3.common.n_2 keyState);
}
