/*
 * Claims every touch in onDown so that GestureDetector goes on to report flings, then turns any
 * fling into SponsorScreenActivity.advanceWidget while flickEnabled is set.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Touch handling of the sponsor screen: a flick moves on to the next widget when the widget
 * allows flicking.
 */
public final class GestureListenerPlaceholder extends GestureDetector.SimpleOnGestureListener {
    public final SponsorScreenActivity activity;
    public final SponsorScreenImageSet imageSet;
    public final boolean flickEnabled;
    public final int kind;

    public GestureListenerPlaceholder(SponsorScreenActivity activity, SponsorScreenImageSet imageSet, boolean flickEnabled, int kind) {
        this.activity = activity;
        this.imageSet = imageSet;
        this.flickEnabled = flickEnabled;
        this.kind = kind;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning true here is what makes GestureDetector keep tracking the gesture; returning
        // false would mean onFling is never called.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (!this.flickEnabled) {
            return false;
        }
        // Direction and speed are not checked, so a fling either way advances.
        SponsorScreenActivity.advanceWidget(this.activity);
        return true;
    }
}
