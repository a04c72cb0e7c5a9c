/*
 * Binds a PresentationData item to an ImageView. Items with a null id get a fixed drawable through
 * the placeholder helper and lose their tag, click listener and clickability. Items with an id are
 * made clickable and passed, with the view and position, to the presentation image loader.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.ImageView;

import app.images.ImageLoaderHelper;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationImageLoader;

import recycler.binding.ViewBinder;

public final class PresentationImageBinder implements ViewBinder {

	public final ImageLoaderHelper placeholderLoader;
	public final PresentationImageLoader imageLoader;

	public PresentationImageBinder(PresentationImageLoader imageLoader, ImageLoaderHelper placeholderLoader) {
		this.imageLoader = imageLoader;
		this.placeholderLoader = placeholderLoader;
	}

	@Override
	public void bindValue(View view, Object value, int i) {
		PresentationData presentation = (PresentationData) value;
		ImageView imageView = (ImageView) view;

		// A null id marks a row with no real presentation. Tag and listener are cleared so a
		// recycled view keeps nothing from the item it showed before.
		if (presentation.getId() == null) {
			placeholderLoader.displayImage(imageView, "drawable://2131231375");
			imageView.setTag(null);
			imageView.setOnClickListener(null);
			imageView.setClickable(false);
		} else {
			// Clickability is set again here because a recycled view may last have shown a null-id
			// item, which turned it off.
			imageView.setClickable(true);
			imageLoader.bindValue(imageView, presentation, i);
		}
	}

	@Override
	public void bound(View ignored) {

	}
}
