package app.filter.ui;

import android.view.View;
import android.widget.RadioButton;

/**
 * Per-position button background & text styling for the radio-group
 * "filter footer".
 *
 *   {@link #styleSingle}  → only one radio button visible (all corners rounded)
 *   {@link #styleFirst}   → leftmost (rounded left corners)
 *   {@link #styleMiddle}  → internal of many (square)
 *   {@link #styleLast}    → rightmost (rounded right corners)
 *
 * {@link NoOpButtonStyler} leaves everything unchanged.
 */
public interface FilterButtonStyler {
    /**
     * Styles a button with others on both sides.
     */
    void styleMiddle(RadioButton button);
    /**
     * Styles the only button in the row.
     */
    void styleSingle(RadioButton button);
    void styleFirst(RadioButton button);
    void styleLast(RadioButton button);
    /**
     * Paints the wrapper that holds the radio group.
     */
    void paintFooter(View footer);
}
