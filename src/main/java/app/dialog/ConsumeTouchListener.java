package app.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for a dialog or menu button: while the button is held it is drawn dimmed, and it
 * comes back when the touch ends. The touch is never consumed (onTouch returns false), so the
 * button's click listener still runs. The kind is the caller's button style (0 popup buttons, 2
 * secondary-menu buttons); every kind dims the same way.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
    private static final float PRESSED_ALPHA = 0.5f;

    public final int kind;

    public ConsumeTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(PRESSED_ALPHA);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
