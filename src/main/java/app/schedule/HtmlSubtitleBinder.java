/*
 * Binds a ScheduleItem's subtitleHtml into a TextView in a recycled list row, rendering it as
 * HTML. bound does nothing, so all the work happens in bindValue.
 */
package app.schedule;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.twitter.sdk.android.tweetui.StringUtils;

import recycler.binding.ViewBinder;

public final class HtmlSubtitleBinder
        implements ViewBinder {
    @Override
    public void bound(View view) {

    }

    @Override
    public final void bindValue(View view, Object item, int viewIndex) {
        // Both casts expect a ScheduleItem and a TextView; any other type throws
        // ClassCastException.
        ScheduleItem scheduleItem = (ScheduleItem) item;
        TextView textView = (TextView) view;
        // Shown only when StringUtils.isNotEmpty accepts the subtitle; otherwise GONE, so recycled rows keep no old
        // text.
        if (StringUtils.isNotEmpty(scheduleItem.subtitleHtml)) {
            textView.setText(Html.fromHtml(scheduleItem.subtitleHtml));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
