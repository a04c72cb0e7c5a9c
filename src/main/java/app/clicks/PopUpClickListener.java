/*
 * Shows an HTML dialog built from the menu button's pop-up style, body and title, together with
 * the conference config.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class PopUpClickListener implements View.OnClickListener {
    public final ExhibitorMenuItem item;

    public PopUpClickListener(ExhibitorMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Arguments go in the order style, body, title and then config, which differs from the
        // getter order a reader might expect.
        ActivityLauncher.showHtmlDialog(v.getContext(), this.item.menuButton.getPopUpStyle(), this.item.menuButton.getPopUpBody(), this.item.menuButton.getPopUpTitle(), this.item.conference.getConfig());
    }
}
