package app.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a pop-up's OK button (PopupActivity, mode 0): the touch is not consumed, so
 * the button's click listener still closes the pop-up.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {

    public final int mode;

    public ConsumeTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
