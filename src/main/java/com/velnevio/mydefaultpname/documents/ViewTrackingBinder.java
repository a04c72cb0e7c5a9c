/*
 * Wraps TitleTextBinder so that each bind is logged as a view. Every bindValue call records
 * ItemViewed under the document's tracker id and then lets the wrapped binder set the title.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;
import android.widget.TextView;

import app.shared.ActionHolder;
import recycler.binding.ViewBinder;

public final class ViewTrackingBinder implements ViewBinder {

    public final ActionHolder tracker;
    public final TitleTextBinder binder;

    public ViewTrackingBinder(final ActionHolder tracker, final TitleTextBinder binder) {
        this.tracker = tracker;
        this.binder = binder;
    }

    @Override
    public void bound(View sourceView)
    {
        TextView textView = (TextView) sourceView;
    }

    @Override
    public final void bindValue(View data, Object value, int position)
    {
        DocumentData documentData = (DocumentData) value;
        final TextView textView = (TextView) data;

        // Tracking happens on every bindValue call, so binding the same document again logs it
        // again.
        tracker.trackAction(documentData.getTrackerId(), "ItemViewed");

        binder.bindValue(textView, documentData, position);

    }
}
