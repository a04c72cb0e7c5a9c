/*
 * Builds per-position radio button backgrounds, applies a shared text color list, and sets a
 * footer background. First, last and single buttons get rounded drawables from
 * buildRoundedBackground and the static corner arrays, while middle buttons get square ones.
 * Checked states are filled with checkedColor, and unchecked states are filled with uncheckedColor
 * and bordered in checkedColor. The four color fields are read on each style call and copied into
 * new drawables, so a button styled before they are set keeps the values it saw.
 */
package app.filter.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.RadioButton;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

public final class ThemedButtonStyler extends ContextWrapper implements FilterButtonStyler {

    /** Rounded left corners, square right corners (first button of the row). */
    public static final float[] topCornerRadii = {
            ErrorLoggerKt.dpToPx(6.0F), ErrorLoggerKt.dpToPx(6.0F),   // top-left
            0f, 0f,                        // top-right (square)
            0f, 0f,                        // bottom-right (square)
            ErrorLoggerKt.dpToPx(6.0F), ErrorLoggerKt.dpToPx(6.0F)    // bottom-left
    };

    /** Rounded right corners, square left corners (last button of the row). */
    public static final float[] bottomCornerRadii = {
            0f, 0f,                        // top-left (square)
            ErrorLoggerKt.dpToPx(6.0F), ErrorLoggerKt.dpToPx(6.0F),   // top-right
            ErrorLoggerKt.dpToPx(6.0F), ErrorLoggerKt.dpToPx(6.0F),   // bottom-right
            0f, 0f                         // bottom-left (square)
    };

    /** All four corners rounded - single-button row. */
    public static final float[] allCornerRadii = {
            ErrorLoggerKt.dpToPx(6.0F), ErrorLoggerKt.dpToPx(6.0F),
            ErrorLoggerKt.dpToPx(6.0F), ErrorLoggerKt.dpToPx(6.0F),
            ErrorLoggerKt.dpToPx(6.0F), ErrorLoggerKt.dpToPx(6.0F),
            ErrorLoggerKt.dpToPx(6.0F), ErrorLoggerKt.dpToPx(6.0F)
    };

    /**
     * Applied as the text colors of every button styled here.
     */
    public ColorStateList textColors;
    /**
     * Set as the footer background by paintFooter, with the same instance used on every call.
     */
    public ColorDrawable backgroundDrawable;
    /**
     * Fills checked states, and is also the border of every unchecked state and the whole
     * single-button background.
     */
    public int checkedColor;
    /**
     * Used only as the fill of unchecked states.
     */
    public int uncheckedColor;

    /** Construct a rounded gradient drawable with a thin border. */
    public static GradientDrawable buildRoundedBackground(float[] corners,
                                                           int solidColor,
                                                           int borderColor) {
        // Both gradient stops use the same color, so the drawable shows a solid fill.
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { solidColor, solidColor });
        // The border is one unit converted by ErrorLoggerKt.dpToPx, in the given border color.
        gradient.setStroke(ErrorLoggerKt.dpToPx(1.0F), borderColor);
        // The eight values are x/y radius pairs for each corner, clockwise from top-left. This is
        // the layout of topCornerRadii, bottomCornerRadii and allCornerRadii.
        gradient.setCornerRadii(corners);
        return gradient;
    }

    public ThemedButtonStyler(Context base) {
        super(base);
    }

    @Override
    public final void styleMiddle(RadioButton button) {
        StateListDrawable bg = new StateListDrawable();
        // The checked entry has no stroke, so a checked middle button loses the border that its
        // unchecked state shows.
        bg.addState(new int[] { android.R.attr.state_checked },
                new ColorDrawable(checkedColor));

        GradientDrawable unchecked = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { uncheckedColor, uncheckedColor });
        unchecked.setStroke(ErrorLoggerKt.dpToPx(1.0F), checkedColor);
        // The negated attribute matches only when the button is not checked, so the two entries
        // cover both states without overlap.
        bg.addState(new int[] { -android.R.attr.state_checked }, unchecked);

        button.setBackground(bg);
        button.setTextColor(textColors);
    }

    @Override
    public final void styleSingle(RadioButton button) {
        // A single drawable is used instead of a state list, so this button looks the same whether
        // or not it is checked.
        button.setBackground(buildRoundedBackground(
                allCornerRadii, checkedColor, checkedColor));
        button.setTextColor(textColors);
    }

    @Override
    public final void styleFirst(RadioButton button) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[] { android.R.attr.state_checked },
                buildRoundedBackground(topCornerRadii, checkedColor, checkedColor));
        bg.addState(new int[] { -android.R.attr.state_checked },
                buildRoundedBackground(topCornerRadii, uncheckedColor, checkedColor));

        button.setBackground(bg);
        button.setTextColor(textColors);
    }

    @Override
    public final void styleLast(RadioButton button) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[] { android.R.attr.state_checked },
                buildRoundedBackground(bottomCornerRadii, checkedColor, checkedColor));
        bg.addState(new int[] { -android.R.attr.state_checked },
                buildRoundedBackground(bottomCornerRadii, uncheckedColor, checkedColor));

        button.setBackground(bg);
        button.setTextColor(textColors);
    }

    @Override
    public void paintFooter(View footer) {
        // This is null until backgroundDrawable is assigned.
        footer.setBackground(backgroundDrawable);
    }
}
