package com.velnevio.mydefaultpname.glance;

import android.view.View;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import schedule.TimeSpan;

/**
 * A tap on a day of the date strip (the row's position is its tag): scrolls the glance grid to the
 * first hour column of that day (days follow each other in the grid in the strip's order) and
 * marks the day as selected.
 */
public final class DateClickListener implements View.OnClickListener {

    public final GlanceActivity activity;
    public final List dates;

    public DateClickListener(GlanceActivity activity, List dates) {
        this.activity = activity;
        this.dates = dates;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        GlanceView glanceView = activity.glanceView;
        long hours = 0;
        int index = 0;
        for (Map.Entry entry : (Set<Map.Entry>) glanceView.daySpans.entrySet()) {
            if (index++ >= position) {
                break;
            }
            TimeSpan span = (TimeSpan) entry.getValue();
            hours += TimeUnit.MILLISECONDS.toHours(span.end - span.start);
        }
        glanceView.scrollOffset.x = -hours * glanceView.columnWidth;
        glanceView.invalidate();
        activity.glanceAdapter.selected = position;
        activity.glanceAdapter.refresh();
    }
}
