/*
 * Binds a poster's number into a row's TextView, rendering it from HTML, and uses a text color
 * that is fixed when the binder is built.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import recycler.binding.ViewBinder;

public final class PosterNumberBinder implements ViewBinder {

	public PosterNumberBinder(int i4) {
		this.textColor = i4;
	}

	/**
	 * The color is applied once in bound rather than in bindValue, since it is the same for every
	 * row.
	 */
	@Override
	public void bound(View listItemView) {
		((TextView) listItemView).setTextColor(textColor);
	}

	@Override
	public final void bindValue(View listItemView, Object value, int position) {
		PosterData poster = (PosterData) value;
		TextView textView = (TextView) listItemView;

		// Rows with no poster number have their text cleared.
		if (poster.getPosterNumber() == null) {
			textView.setText(null);
			return;
		}
		// Both the raw number string and its Html.fromHtml rendering are passed to
		// setSpannedTextOrHide.
		io.getstream.chat.android.ui.utils.ErrorLoggerKt.setSpannedTextOrHide(textView, poster.getPosterNumber(), Html.fromHtml(poster.getPosterNumber()));
	}

	public final int textColor;
}
