/*
 * Binds a poster's thumbnail into the ImageView of a list row, loading it from a URL built from
 * the base URL given at construction. If the poster has no bitmap, the view is set to GONE and
 * takes no space in the layout.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import recycler.binding.ViewBinder;
import app.adapter.MultiRoleAdapter;
import imaging.DisplayOptions;
import app.images.ImageLoaderHelper;

public final class PosterThumbnailBinder implements ViewBinder {

    public final String imageBaseUrl;
    public final ImageLoaderHelper imageLoader;
    public final DisplayOptions placeholder;

    public PosterThumbnailBinder(String imageBaseUrl,
                                 ImageLoaderHelper imageLoader,
                                 DisplayOptions placeholder) {
        this.imageBaseUrl = imageBaseUrl;
        this.imageLoader = imageLoader;
        this.placeholder = placeholder;
    }

    @Override
    public final void bindValue(View view, Object viewObj, int pos) {
        PosterData posterData = (PosterData) viewObj;
        ImageView i = (ImageView) view;

        if (posterData.bmpExists()) {
            // INVISIBLE keeps the view's space in the layout while the image loads, unlike GONE in
            // the other branch.
            view.setVisibility(View.INVISIBLE);
            imageLoader.displayImageWithOptionsAndListener(i,
                    posterData.getThumbnailURL(imageBaseUrl),
                    placeholder, new MultiRoleAdapter(24));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View view) {
        ImageView i = (ImageView) view;
    }

}
