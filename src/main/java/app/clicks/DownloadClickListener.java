/*
 * Starts downloading and showing the holder's poster on click, passing the holder's account
 * details along; both fields are read when the click happens.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class DownloadClickListener implements View.OnClickListener {
    public final ItemHolder holder;

    public DownloadClickListener(ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.downloadAndShowPoster(v.getContext(), this.holder.poster, this.holder.accountDetails);
    }
}
