/*
 * Sets a list row's bookmark icon from the poster's bookmarked flag through the image loader, and
 * makes the icon clickable by handing the poster to a shared click listener through the view tag.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import recycler.binding.ViewBinder;
import bookmark.BookmarkClickListener;
import app.images.ImageLoaderHelper;

public final class BookmarkIconBinder implements ViewBinder {

	/**
	 * Both public fields must be assigned before bindValue runs, because bindValue uses
	 * imageLoader on every row and attaches clickListener to every row.
	 */
	public BookmarkClickListener clickListener;
	public ImageLoaderHelper imageLoader;

	@Override
	public void bound(View listItemView) {
		ImageView view = (ImageView) listItemView;
		
	}

	@Override
	public final void bindValue(View listItemView, Object value, int position) {
		PosterData poster = (PosterData) value;
		ImageView imageView = (ImageView) listItemView;
		
		ImageLoaderHelper helper = imageLoader;
		// One of two drawable URIs is displayed, chosen by whether getBookmarked reads as true.
		if (com.twitter.sdk.android.tweetui.StringUtils.isTrue(poster.getBookmarked())) {
			helper.displayImage(imageView, "drawable://2131231050");
		} else {
			helper.displayImage(imageView, "drawable://2131231049");
		}
		
		// The tag is reset on every bind, so a recycled view always refers to the poster it
		// currently shows.
		imageView.setTag(poster);
		imageView.setOnClickListener(clickListener);
	}

}
