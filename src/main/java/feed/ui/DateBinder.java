/*
 * Writes a feed item's display date into a TextView each time it is bound.
 */
package feed.ui;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.feed.FeedData;

import recycler.binding.ViewBinder;

public final class DateBinder implements ViewBinder {
    @Override
    public final void bindValue(View view, Object item, int position) {
        FeedData data = (FeedData) item;
        ((TextView) view).setText(data.getDateDisplayFeed());
    }

    @Override
    public void bound(View view) {
        TextView tab = (TextView) view;
    }
}
