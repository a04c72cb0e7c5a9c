package app.touch;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

/**
 * Touch feedback for a home tile: while the tile is pressed its background takes a darker shade of
 * its color ("#AARRGGBB"), and the color comes back when the touch ends. Mode 0 is for a flat
 * ColorDrawable background, mode 1 for a shaped GradientDrawable one. The touch is not consumed, so
 * the tile's click listener still runs.
 */
public final class TouchFeedbackListener implements View.OnTouchListener {
    public final String color;
    public final int mode;

    public TouchFeedbackListener(String color, int mode) {
        this.color = color;
        this.mode = mode;
    }

    /** For buttons (the login screens' buttons): mode 2 takes whichever of the two backgrounds the view has. */
    public TouchFeedbackListener(String color) {
        this(color, 2);
    }

    /** The same for a colour already parsed (AppInfo.getLoginBtnColor()). */
    public TouchFeedbackListener(int color) {
        this(String.format("#%08X", color), 2);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int normal = Color.parseColor(color);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(view, ColorUtils.blendARGB(normal, Color.BLACK, 0.2f));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(view, normal);
                break;
            default:
                break;
        }
        return false;
    }

    private void setBackgroundColor(View view, int value) {
        Drawable background = view.getBackground();
        if (mode != 0 && background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(value);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(value);
        }
    }
}
