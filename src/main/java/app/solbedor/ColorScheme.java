package app.solbedor;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import injector.ActivityInjector;

/**
 * Holds two colors whose roles swap by method. applyTextAndBackground paints text with textColor,
 * while applyTextColor paints text with backgroundColor.
 */
public final class ColorScheme {

    /*
    This data class expects two colors, each used either as the text color
    or as the background color depending on the method applied.
    */

    // Colors
    public final int textColor;
    public final int backgroundColor;
    public final ColorStateList colorStateList;

    public ColorScheme(int textColor, int backgroundColor) {
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // Active state
                new int[]{-android.R.attr.state_checked}  // Inactive state
        };

        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        new ColorDrawable(backgroundColor);
        // Checked state maps to backgroundColor and unchecked to textColor, following the order of
        // the states array.
        this.colorStateList = new ColorStateList(states, new int[]{backgroundColor, textColor});
    }

    /**
     * Applies and sets a background color and text color to any views
     * poured through from a ViewGroup represented by this class.
     *
     * @param viewGroup A ViewGroup that the method will iterate through
     *                  and apply and set text color and background color
     *                  to the views inside of it.
     */
    public final void applyTextAndBackground(ViewGroup viewGroup) {
        // Only direct children are styled. Views nested inside child groups keep their colors.
        viewGroup.setBackground(new ColorDrawable(backgroundColor));
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final var cv = viewGroup.getChildAt(i);
            if (cv instanceof TextView) {
                ((TextView) cv).setTextColor(textColor);
            } else if (cv instanceof ImageView) {
                // ImageViews are tinted with the same color the TextViews get, so icons match
                // labels.
                ActivityInjector.setTint((ImageView) cv, textColor);
            }
        }
    }

    /**
     * Applies and sets a text color to any views
     * poured through from a ViewGroup represented by this class.
     *
     * @param viewGroup A ViewGroup whose child views get the background color
     *                  as their text or image color.
     */
    public final void applyTextColor(ViewGroup viewGroup) {
        // Leaves the group's own background untouched and uses backgroundColor as the foreground
        // color.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final var cv = viewGroup.getChildAt(i);
            if (cv instanceof TextView) {
                ((TextView) cv).setTextColor(backgroundColor);
            } else if (cv instanceof ImageView) {
                ActivityInjector.setTint((ImageView) cv, backgroundColor);
            }
        }
    }

    /**
     * Styles a background color
     *
     * @param view A View that the color will be applied to.
     */
    public void styleBackground(View view) {
        // Builds a new ColorDrawable on each call, so views never share one drawable.
        view.setBackground(new ColorDrawable(backgroundColor));
    }
}
