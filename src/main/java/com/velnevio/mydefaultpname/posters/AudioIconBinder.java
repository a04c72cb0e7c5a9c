/*
 * Shows a list row's audio icon only for posters that have audio, and hides it with GONE otherwise
 * so the icon takes no space.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import recycler.binding.ViewBinder;

public final class AudioIconBinder implements ViewBinder {

	@Override
	public void bound(View listItemView) {
		ImageView view = (ImageView) listItemView;
		
	}

	@Override
	public final void bindValue(View listItemView, Object value, int position) {
		// The value must be a PosterData and the view an ImageView, or the cast fails.
		PosterData audio = (PosterData) value;
		ImageView imageView = (ImageView) listItemView;
		if (audio.hasAudio()) {
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

}
