/*
 * Click handler that tells the feed composer to show its photo dialog with false, the closed
 * state.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

public final class ClosePanelClickListener implements View.OnClickListener {
    public final FeedNewFeedActivity activity;

    public ClosePanelClickListener(FeedNewFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPhotoDialog(false);
    }
}
