package helpers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;

import app.filter.ui.FilterButtonStyler;
import app.filter.ui.ThemedButtonStyler;

/**
 * Builds the styler of a filter footer's radio buttons (FilterFooterRenderer, FilterRadioPopulator):
 * segmented buttons whose checked segment is filled with the text colour and labelled in the
 * selected colour (the background colour when the footer has none), the others filled with the
 * background colour and labelled in the text colour, on a footer of the background colour.
 * buttonStyle is the home screen version of the event; every version gets this look.
 */
public final class StylerFactory {

    private StylerFactory() {
    }

    public static FilterButtonStyler create(int buttonStyle, Context context, int textColor, int backgroundColor, int selectedColor) {
        ThemedButtonStyler styler = new ThemedButtonStyler(context);
        styler.checkedColor = textColor;
        styler.uncheckedColor = backgroundColor;
        styler.textColors = new ColorStateList(
                new int[][] { new int[] { android.R.attr.state_checked }, new int[0] },
                new int[] { selectedColor, textColor });
        styler.backgroundDrawable = new ColorDrawable(backgroundColor);
        return styler;
    }
}
