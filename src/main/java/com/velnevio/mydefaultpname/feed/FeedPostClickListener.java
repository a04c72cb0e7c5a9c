/*
 * Debounced click handler for the feed composer's post button that passes the tapped view to
 * postComment. Taps that arrive before the debounce resets are ignored.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FeedPostClickListener extends DebouncingOnClickListener {
    public final FeedNewFeedActivity activity;

    public FeedPostClickListener(FeedNewFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.postComment(view);
    }
}
