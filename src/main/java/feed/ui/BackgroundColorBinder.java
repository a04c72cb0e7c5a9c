/*
 * Paints each row view with one fixed background color. The color is applied in bound rather than
 * per item, so every item gets the same color.
 */
package feed.ui;

import android.view.View;

import com.velnevio.mydefaultpname.feed.FeedData;

import recycler.binding.ViewBinder;

public final class BackgroundColorBinder implements ViewBinder {
    public final int backgroundColor;

    public BackgroundColorBinder(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public final void bindValue(View view, Object item, int position) {
        FeedData data = (FeedData) item;
    }

    @Override
    public void bound(View view) {
        view.setBackgroundColor(backgroundColor);
    }
}
