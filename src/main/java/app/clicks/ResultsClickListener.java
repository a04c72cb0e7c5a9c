/*
 * Opens the poster menu on every click, passing 3 and a null third argument.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class ResultsClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ActivityLauncher.openPosterMenu(v.getContext(), 3, null);
    }
}
