/*
 * Routes a tap to the menu item's navigator with the fixed text "19" when a navigator is set;
 * otherwise it opens the message search screen.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class CodeActionClickListener implements View.OnClickListener {
    public final MenuItemButton state;

    public CodeActionClickListener(MenuItemButton state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        if (state.navigator != null) {
            state.navigator.onTextChanged("19");
        } else {
            ActivityLauncher.openMessageSearch(v.getContext());

        }
    }
}
