/*
 * A Runnable whose mode picks its job. Mode 0 scrolls the activity's ScrollView to an {x, y} array
 * payload. Any other mode treats the payload as a WidgetRemovedEvent and reloads the grid when the
 * event's widget id matches the activity's.
 */
package com.velnevio.mydefaultpname.grabbag;

import android.widget.ScrollView;

import widgets.WidgetRemovedEvent;

public final class GrabBagRunnable implements Runnable {
    public final int mode;
    public final Object payload;
    public final GrabBagActivity activity;

    public GrabBagRunnable(GrabBagActivity activity, Object payload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch(mode) {
            case 0: {
                ScrollView scrollView = this.activity.scrollView;
                int[] scroll = (int[]) this.payload;
                scrollView.scrollTo(scroll[0], scroll[1]);
                break;
            }
            default: {
                WidgetRemovedEvent event = (WidgetRemovedEvent) this.payload;
                // Other widgets' removals are ignored. Matching calls equals on the event's id, so
                // that id must be non-null.
                if (event.widgetId.equals(this.activity.widgetId)) {
                    // Old rows are cleared first so the reload does not stack new tiles under the
                    // previous ones.
                    this.activity.tiledWall.removeAllViews();
                    this.activity.loadGrid(event.widgetId);
                }
            }
        }
    }
}
