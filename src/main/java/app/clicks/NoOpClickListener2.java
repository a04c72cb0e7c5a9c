package app.clicks;

import android.view.View;

/**
 * Ignores every tap, since onClick has an empty body and the listener keeps no state.
 */
public final class NoOpClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
