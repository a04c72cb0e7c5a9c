package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import app.images.ImageLoaderHelper;
import bookmark.BookmarkClickListener;
import recycler.binding.ViewBinder;

/**
 * Binds a presentation row's bookmark icon: the filled or the empty star for the presentation's
 * bookmark state, with the presentation as the icon's tag for the click listener that toggles it.
 */
public final class PresentationImageLoader implements ViewBinder {

	public final ImageLoaderHelper imageLoader;
	public final BookmarkClickListener bookmarkListener;

	public PresentationImageLoader(ImageLoaderHelper imageLoader, BookmarkClickListener bookmarkListener) {
		this.imageLoader = imageLoader;
		this.bookmarkListener = bookmarkListener;
	}

	@Override
	public void bindValue(View view, Object value, int position) {
		PresentationData presentation = (PresentationData) value;
		ImageView icon = (ImageView) view;
		icon.setTag(presentation);
		icon.setOnClickListener(bookmarkListener);
		// The same two icons the click listener swaps in after a toggle.
		imageLoader.displayImageWithOptions(icon,
				presentation.isBookmarked() ? "drawable://2131231050" : "drawable://2131231049",
				bookmarkListener.options);
	}

	@Override
	public void bound(View itemView) {
	}
}
