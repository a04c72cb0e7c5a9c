/*
 * Shows a feed item's like count as localized plural text.
 */
package feed.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.feed.FeedData;

import recycler.binding.ViewBinder;

public final class LikesCountBinder implements ViewBinder {
    @Override
    public final void bindValue(View view, Object item, int position) {
        FeedData data = (FeedData) item;
        TextView textView = (TextView) view;
        Resources resources = textView.getResources();
        int quantity = data.getLikeCount();
        Object[] objArr = new Object[]{Integer.valueOf(data.getLikeCount())};
        // The count chooses the plural form and is also the format argument; in English a count of
        // 1 picks the singular form and 0 or 2 the plural.
        textView.setText(resources.getQuantityString(R.plurals.likes_count, quantity, objArr));
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView) view;
    }
}
