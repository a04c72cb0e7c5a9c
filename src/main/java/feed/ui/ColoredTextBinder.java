/*
 * Tags text views with their feed item and attaches a shared click listener; bound colors the text
 * with the scheme's backgroundColor.
 */
package feed.ui;

import android.view.View;
import android.widget.TextView;

import app.solbedor.ColorScheme;

import com.velnevio.mydefaultpname.feed.FeedData;

import recycler.binding.ViewBinder;

public final class ColoredTextBinder implements ViewBinder {
    public final View.OnClickListener clickListener;
    public final ColorScheme theme;

    public ColoredTextBinder(View.OnClickListener clickListener, ColorScheme theme) {
        this.clickListener = clickListener;
        this.theme = theme;
    }

    @Override
    public final void bindValue(View view, Object item, int position) {
        FeedData data = (FeedData) item;
        TextView textView = (TextView) view;
        // The listener has no other link to the item, so it reads it back from this tag.
        textView.setTag(data);
        textView.setOnClickListener(clickListener);
    }

    @Override
    public void bound(View view) {
        ((TextView) view).setTextColor(theme.backgroundColor);
    }
}
