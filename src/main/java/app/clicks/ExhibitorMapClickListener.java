/*
 * Refreshes the exhibitor map through the item's handler when the conference config names a map
 * image.
 */
package app.clicks;

import android.view.View;
import android.widget.Toast;

public final class ExhibitorMapClickListener implements View.OnClickListener {
    public final MenuItemButton item;

    public ExhibitorMapClickListener(MenuItemButton item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final MenuItemButton item = this.item;
        if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(item.conference.getConfig().getExMapImage())) {
            item.exhibitorMapHandler.onRefresh();
        } else {
            // Without a map image the click only shows a long Toast, and the handler is not
            // called.
            Toast.makeText(v.getContext(), "This feature unavailable for this conference.", Toast.LENGTH_LONG).show();
        }
    }
}
