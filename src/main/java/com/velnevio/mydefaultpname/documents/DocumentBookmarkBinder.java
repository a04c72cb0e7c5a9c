/*
 * Binds a row's bookmark icon. It picks one of two drawable images from the document's bookmarked
 * flag, loads it through the injected image loader, and attaches the shared click handler. Both
 * public fields must be set before bindValue runs.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;
import android.widget.ImageView;

import recycler.binding.ViewBinder;
import bookmark.BookmarkClickListener;
import com.twitter.sdk.android.tweetui.StringUtils;
import app.images.ImageLoaderHelper;

public final class DocumentBookmarkBinder implements ViewBinder
{
    public ImageLoaderHelper imageLoader;
    public BookmarkClickListener clickHandler;

    @Override
    public void bound(View sourceView)
    {
        ImageView subtitle = (ImageView) sourceView;
    }

    @Override
    public final void bindValue(View sourceView, Object data, int position)
    {
        DocumentData documentData = (DocumentData) data;

        ImageView subtitle = (ImageView) sourceView;

        ImageLoaderHelper loader = imageLoader;

        // The bookmarked flag is a string, so StringUtils.isTrue decides which of the two
        // drawables is shown.
        if (StringUtils.isTrue(documentData.getBookmarked()))
        {
            loader.displayImage(subtitle, "drawable://2131231050");
        }
        else
        {
            loader.displayImage(subtitle, "drawable://2131231049");
        }

        // The document is stored as the view's tag, so the single shared click handler receives
        // the row's document on the view it is given.
        subtitle.setTag(documentData);
        subtitle.setOnClickListener(clickHandler);

    }
}
