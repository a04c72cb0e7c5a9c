package app.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a pop-up's button: with mode 0 touches pass through, so the button's click
 * listener still runs; any other mode consumes them.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {

    public final int mode;

    public ConsumeTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return mode != 0;
    }
}
