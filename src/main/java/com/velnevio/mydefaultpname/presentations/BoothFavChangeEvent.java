/*
 * Holds one image loader and one set of display options shared by every row. For each row it looks
 * up the row's Conference by event id, and only rows whose conference is found and has slides
 * reach the loader.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.conference.Conference;

import app.images.ImageLoaderHelper;
import imaging.DisplayOptions;
import recycler.binding.ViewBinder;

/**
 * Binds a session row's thumbnail: the first slide of the presentation when it has slides and a
 * valid thumbnail URL (as PresentationDisplayActivity shows it); otherwise the thumbnail is hidden.
 */
public final class BoothFavChangeEvent implements ViewBinder {

    public final ImageLoaderHelper imageLoader;
    public final DisplayOptions displayOptions;

    public BoothFavChangeEvent(ImageLoaderHelper imageLoader, DisplayOptions displayOptions) {
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }

    @Override
    public void bound(View view) {
    }

    @Override
    public void bindValue(View view, Object item, int position) {
        // Views that are not an ImageView are left untouched, so the cast below cannot fail.
        if (!(view instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) view;
        PresentationData presentation = (PresentationData) item;
        Conference conference = Conference.getConference(presentation.getAppEventID());
        // A missing conference or a presentation without slides gives a null url, which
        // URLUtil.isValidUrl rejects.
        String url = conference != null && presentation.hasSlides(conference) ? presentation.getThumbnailUrl() : null;
        if (URLUtil.isValidUrl(url)) {
            // Visibility is set in both branches because a recycled view may still carry the
            // previous row's state.
            imageView.setVisibility(View.VISIBLE);
            imageLoader.displayImageWithOptions(imageView, url, displayOptions);
        } else {
            // GONE rather than INVISIBLE, so the row takes no room for the missing image.
            imageView.setVisibility(View.GONE);
        }
    }
}
