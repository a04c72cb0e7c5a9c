/*
 * Opens the poster menu on each click, with the fixed value 3 and a null third argument.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class ResultsAltClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ActivityLauncher.openPosterMenu(v.getContext(), 3, null);
    }
}
