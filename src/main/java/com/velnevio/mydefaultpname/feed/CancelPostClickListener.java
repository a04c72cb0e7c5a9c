/*
 * Passes a debounced click to the feed activity's cancelPost, so several rapid taps on the cancel
 * control run it only once.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelPostClickListener extends DebouncingOnClickListener {
    public final TearSheetFeedActivity activity;

    public CancelPostClickListener(TearSheetFeedActivity tearSheetFeedActivity) {
        this.activity = tearSheetFeedActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.cancelPost();
    }
}
