package app.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Remembers where the list was last touched (in the list's coordinates) and with which action, so
 * the item click handler sharing it can tell which part of the row was hit. It never consumes the
 * touch.
 */
public final class ListTouchListener implements View.OnTouchListener {

    public float x;
    public float y;
    public int action = -1;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        x = event.getX();
        y = event.getY();
        action = event.getActionMasked();
        return false;
    }
}
