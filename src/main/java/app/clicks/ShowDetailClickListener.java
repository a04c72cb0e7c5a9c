/*
 * Navigates with the code "62" through the item's navigator when one is set. Without a navigator
 * it opens booth search with the value 1 and a null extra.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class ShowDetailClickListener implements View.OnClickListener {
    public final ExhibitorMenuItem item;

    public ShowDetailClickListener(ExhibitorMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final ExhibitorMenuItem item = this.item;
        if (item.navigator != null) {
            item.navigator.onTextChanged("62");
        } else {
            ActivityLauncher.openBoothSearch(v.getContext(), 1, null);
        }
    }
}
