/*
 * When run, scrolls the activity's scroll view back to its top-left corner at (0, 0), reading the
 * view at run time.
 */
package com.velnevio.mydefaultpname.presentations;

public final class ScrollToTopRunnable implements Runnable {
    public final PresentationDisplayActivity activity;

    public ScrollToTopRunnable(PresentationDisplayActivity presentationDisplayActivity) {
        this.activity = presentationDisplayActivity;
    }

    @Override
    public final void run() {
        this.activity.scrollview.scrollTo(0, 0);
    }
}
