/*
 * Binds a to-do row's image view: shows the image URL through the image loader with the given
 * display options, or hides the view without a URL.
 */
package ld;

import android.view.View;
import android.widget.ImageView;

import com.twitter.sdk.android.tweetui.StringUtils;
import com.velnevio.mydefaultpname.todos.TodoData;

import app.images.ImageLoaderHelper;
import imaging.DisplayOptions;
import recycler.binding.ViewBinder;

/**
 * To-do search row image: shows the to-do's image URL, hiding the view when the to-do has none.
 */
public final class ProviderFactory_Ordinal implements ViewBinder {

	public final ImageLoaderHelper imageLoader;
	public final DisplayOptions displayOptions;

	public ProviderFactory_Ordinal(ImageLoaderHelper imageLoader, DisplayOptions displayOptions) {
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
	}

	@Override
	public void bound(View view) {
	}

	@Override
	public void bindValue(View view, Object value, int position) {
		TodoData todo = (TodoData) value;
		ImageView imageView = (ImageView) view;
		// Visibility is set in both branches, so a view hidden by an earlier bind shows again.
		if (StringUtils.isNotEmpty(todo.getImageUrl())) {
			imageView.setVisibility(View.VISIBLE);
			imageLoader.displayImageWithOptions(imageView, todo.getImageUrl(), displayOptions);
		} else {
			// GONE frees the image's space in the row.
			imageView.setVisibility(View.GONE);
		}
	}
}
