/*
 * Opens the item's displayName as a link when it is non-empty, and otherwise shows the
 * linked_in_unavailable_for_person message.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;
import com.velnevio.hmpevents.R;
import app.util4.ColorUtils;

public final class LinkedInClickListener implements View.OnClickListener {
    public final MenuItemButton item;

    public LinkedInClickListener(MenuItemButton item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final MenuItemButton item = this.item;
        // Whatever text displayName holds is exactly what openLink receives as the link.
        if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(item.displayName)) {
            ActivityLauncher.openLink(v.getContext(), item.displayName);
        } else {
            ColorUtils.showToast(v.getContext(), v.getContext().getString(R.string.linked_in_unavailable_for_person));
        }
    }
}
