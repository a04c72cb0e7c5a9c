/*
 * Click handler that tells the feed composer to show its photo dialog with true, the open
 * counterpart of the handlers that pass false.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

public final class ShowPanelClickListener implements View.OnClickListener {
    public final FeedNewFeedActivity activity;

    public ShowPanelClickListener(FeedNewFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPhotoDialog(true);
    }
}
