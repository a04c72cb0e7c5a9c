/*
 * Debounced click handler that calls postData on TearSheetFeedActivity. Taps that arrive before
 * the debounce resets are ignored.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PostDataClickListener extends DebouncingOnClickListener {
    public final TearSheetFeedActivity activity;

    public PostDataClickListener(TearSheetFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.postData();
    }
}
