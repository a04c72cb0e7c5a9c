/*
 * Binds the bookmark icon of a schedule row. It picks an icon drawable by item kind and bookmark
 * state and loads it through the image loader. It also stores the presentation or poster as the
 * view's tag, together with the matching BookmarkClickListener, so a tap acts on that item. The
 * loader and both listeners are public fields that are assigned from outside; the loader is called
 * without a null check.
 */
package app.schedule;

import android.view.View;
import android.widget.ImageView;

import app.images.ImageLoaderHelper;
import bookmark.BookmarkClickListener;

import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import recycler.binding.ViewBinder;

public final class PosterBookmarkBinder implements ViewBinder {
    public ImageLoaderHelper imageLoader;
    public BookmarkClickListener presentationClickListener;
    public BookmarkClickListener posterClickListener;

    @Override
    public void bound(View view) {
    }

    @Override
    public final void bindValue(View view, Object item, int viewIndex) {
        ScheduleItem scheduleItem = (ScheduleItem) item;
        ImageView imageView = (ImageView) view;
        ImageLoaderHelper loader = imageLoader;
        boolean isCompact = scheduleItem.isCompact;
        PosterData poster = scheduleItem.poster;
        PresentationData presentation = scheduleItem.presentation;

        // Compact rows only get a fixed icon; tag and listener are cleared so no earlier item is acted on.
        if (isCompact) {
            imageView.setTag(null);
            imageView.setOnClickListener(null);
            loader.displayImage(imageView, "drawable://2131231375");
        } else if (scheduleItem.isPresentationItem) {
            imageView.setTag(presentation);
            imageView.setOnClickListener(presentationClickListener);

            // An external favourite gets its own icon before the bookmark flag is checked.
            if (presentation.isExternalFav()) {
                loader.displayImage(imageView, "drawable://2131231043");
            } else {
                if (presentation.isBookmarked()) {
                    loader.displayImage(imageView, "drawable://2131231050");
                } else {
                    loader.displayImage(imageView, "drawable://2131231049");
                }
            }
        } else if (scheduleItem.isPosterItem) {
            imageView.setTag(poster);
            imageView.setOnClickListener(posterClickListener);

            // The poster's bookmark state is a string, and only an exact "1" counts as bookmarked.
            if (poster.getBookmarked().equals("1")) {
                loader.displayImage(imageView, "drawable://2131231050");
            } else {
                loader.displayImage(imageView, "drawable://2131231049");
            }
        } else {
            // Items of neither kind get their placeholderDrawable set directly, without going
            // through the loader.
            imageView.setTag(null);
            imageView.setOnClickListener(null);
            imageView.setImageResource(scheduleItem.placeholderDrawable);
        }
    }
}
