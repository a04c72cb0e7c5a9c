/*
 * Sets each session row's image to the same fixed drawable, loaded with the display options given
 * at construction. The session value is cast but none of its fields are read, so every row shows
 * the same image.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.ImageView;

import app.images.ImageLoaderHelper;
import imaging.DisplayOptions;

import recycler.binding.ViewBinder;

public final class SessionImageBinder implements ViewBinder {

	public final ImageLoaderHelper imageLoader;
	public final DisplayOptions displayOptions;

	public SessionImageBinder(ImageLoaderHelper imageLoader, DisplayOptions ndo) {
		this.imageLoader = imageLoader;
		displayOptions = ndo;
	}

	@Override
	public void bindValue(View view, Object value, int i) {
		SessionData sessionData = (SessionData) value;
		ImageView imageView = (ImageView) view;

		DisplayOptions options = displayOptions;
		imageLoader.displayImageWithOptions(imageView, "drawable://2131231375", options);

	}

	@Override
	public void bound(View view) {

	}
}
