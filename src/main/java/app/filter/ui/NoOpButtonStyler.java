/*
 * Gives every FilterButtonStyler method an empty body, so callers can style buttons and paint the
 * footer through it and no view changes.
 */
package app.filter.ui;

import android.view.View;
import android.widget.RadioButton;

/** Null Object: leaves the buttons and the footer unchanged. */
public final class NoOpButtonStyler implements FilterButtonStyler {
    @Override public final void styleMiddle(RadioButton button) { }
    @Override public final void styleSingle(RadioButton button) { }
    @Override public final void styleFirst (RadioButton button) { }
    @Override public final void styleLast  (RadioButton button) { }
    @Override public void paintFooter(View footer)         { }
}
