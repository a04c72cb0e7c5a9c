/*
 * Debounced click handler for the comment screen's post button that passes the tapped view to
 * postComment. Taps that arrive before the debounce resets are ignored.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CommentPostClickListener extends DebouncingOnClickListener {
    public final FeedNewCommentActivity activity;

    public CommentPostClickListener(FeedNewCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.postComment(view);
    }
}
