package app.schedule;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.twitter.sdk.android.tweetui.StringUtils;

import recycler.binding.ViewBinder;

public final class HtmlTitleBinder
        implements ViewBinder {
    @Override
    public void bound(View view) {

    }

    @Override
    public final void bindValue(View view, Object item, int viewIndex) {
        ScheduleItem scheduleItem = (ScheduleItem) item;
        TextView textView = (TextView) view;
        // The text is set before the visibility is changed; the view is shown only when the
        // description is set.
        if (StringUtils.isNotEmpty(scheduleItem.descriptionHtml)) {
            textView.setText(Html.fromHtml(scheduleItem.descriptionHtml));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
