/*
 * Passes the fixed code "77" to the item's navigator on each click; the navigator must be
 * non-null, because it is not checked.
 */
package app.clicks;

import android.view.View;

public final class LeaderboardClickListener implements View.OnClickListener {
    public final ExhibitorMenuItem item;

    public LeaderboardClickListener(ExhibitorMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.navigator.onTextChanged("77");
    }
}
