package views;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes and colors of views set from code. A view is hidden by giving it a height of 0.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setHeight(int height, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setWidth(int width, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setZeroSize(View view) {
        setHeight(0, view);
        setWidth(0, view);
    }

    public static void applyButtonColor(int color, View button) {
        button.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    // A "#RRGGBB" color; text that is no color leaves the background as it is.
    public static void applyBackgroundColor(String hexColor, View view) {
        try {
            view.setBackgroundColor(Color.parseColor(hexColor.trim()));
        } catch (RuntimeException e) {
            // not a color
        }
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
