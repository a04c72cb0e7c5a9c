/*
 * Click handler that calls showPhotoDialog(false) on the feed composer. This package sets it on
 * the comment picture after a failed load or after the photo is removed.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

public final class HidePanelClickListener implements View.OnClickListener {
    public final FeedNewFeedActivity activity;

    public HidePanelClickListener(FeedNewFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPhotoDialog(false);
    }
}
