/*
 * Opens the main menu on every click, with the fixed value 2 and a null third argument.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class ExhibitorsClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ActivityLauncher.openMainMenu(v.getContext(), 2, null);
    }
}
