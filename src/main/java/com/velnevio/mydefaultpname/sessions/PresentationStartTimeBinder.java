/*
 * Fills a start-time TextView from a PresentationData item. Items with a null id are hidden, and
 * the rest are formatted by the shared detail binder.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDetailBinder;

import recycler.binding.ViewBinder;

public final class PresentationStartTimeBinder implements ViewBinder {
	public final PresentationDetailBinder detailBinder;

	public PresentationStartTimeBinder(PresentationDetailBinder binder) {
		this.detailBinder = binder;
	}

	@Override
	public void bindValue(View view, Object value, int i) {
		PresentationData presentation = (PresentationData) value;
		TextView textView = (TextView) view;

		if (presentation.getId() == null) {
			// The view is hidden but still receives the raw start string. Nothing in this branch
			// formats the time.
			textView.setVisibility(View.GONE);
			textView.setText(presentation.getStart());
		} else {
			detailBinder.bindStartTime(textView, presentation);
		}

	}

	@Override
	public void bound(View ignored) {

	}
}
