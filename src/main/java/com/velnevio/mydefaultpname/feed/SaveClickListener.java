/*
 * Debounced click handler for the image viewer that calls saveClicked. Taps that arrive before the
 * debounce resets are ignored.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveClickListener extends DebouncingOnClickListener {
    public final FeedImageActivity activity;

    public SaveClickListener(FeedImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.saveClicked();
    }
}
