/*
 * Serves as a click listener that takes no action and keeps no state.
 */
package app.clicks;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Intentionally does nothing
    }
}
