/*
 * Opens the holder's imageBaseUrl with ActivityLauncher.openUrl when it is non-empty, and
 * otherwise shows the no_twitter_for_person message.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;
import com.velnevio.hmpevents.R;
import app.util4.ColorUtils;

public final class TwitterClickListener implements View.OnClickListener {
    public final ItemHolder holder;

    public TwitterClickListener(ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final ItemHolder holder = this.holder;
        // The same field is both checked and opened, so no other holder data decides the outcome.
        if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(holder.imageBaseUrl)) {
            ActivityLauncher.openUrl(v.getContext(), holder.imageBaseUrl);
        } else {
            ColorUtils.showToast(v.getContext(), v.getContext().getString(R.string.no_twitter_for_person));
        }
    }
}
