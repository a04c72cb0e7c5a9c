/*
 * Sends every click to the home screen through ActivityLauncher.openHome with the view's context.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class HelpClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ActivityLauncher.openHome(v.getContext());
    }
}
