/*
 * Shows the like heart for a feed item, tinted with the like color when liked and the scheme color
 * otherwise, and makes it toggle through the shared like listener.
 */
package feed.ui;

import android.view.View;
import android.widget.ImageView;

import app.solbedor.ColorScheme;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.feed.FeedData;

import injector.ActivityInjector;

import recycler.binding.ViewBinder;

public final class LikeIconBinder implements ViewBinder {
    public final FeedLikeClickListener likeClickListener;
    public final ColorScheme theme;

    public LikeIconBinder(FeedLikeClickListener likeClickListener, ColorScheme theme) {
        this.likeClickListener = likeClickListener;
        this.theme = theme;
    }

    @Override
    public final void bindValue(View view, Object item, int position) {
        FeedData data = (FeedData) item;
        ImageView image = (ImageView) view;
        // The like listener reads the item back from this tag when it toggles the like.
        image.setTag(data);
        image.setOnClickListener(likeClickListener);

        // Both branches set a tint, so a reused view never keeps the previous item's color.
        if (data.isLiked()) {
            ActivityInjector.setTint(image, image.getContext().getColor(R.color.feed_like_heart));
        } else {
            ActivityInjector.setTint(image, theme.backgroundColor);
        }
    }

    @Override
    public void bound(View view) {
        // Gives the icon the unliked tint before any item is bound.
        ActivityInjector.setTint((ImageView) view, theme.backgroundColor);
    }
}
