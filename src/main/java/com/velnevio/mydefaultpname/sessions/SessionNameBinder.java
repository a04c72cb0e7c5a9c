/*
 * Shows a session name, parsed as HTML, in a TextView. The line cap given at construction is
 * applied in bound, and the text is set on each bindValue.
 */
package com.velnevio.mydefaultpname.sessions;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import recycler.binding.ViewBinder;

public final class SessionNameBinder implements ViewBinder {

	public final int maxLines;

	public SessionNameBinder(int maxLines) {
		this.maxLines = maxLines;
	}

	@Override
	public void bound(View view) {
		TextView nameView = (TextView) view;
		nameView.setMaxLines(maxLines);
	}

	@Override
	public void bindValue(View view, Object value, int i) {
		SessionData sessionData = (SessionData) value;
		TextView sessionName = (TextView) view;

		// Html.fromHtml turns markup in the stored name into styled text instead of showing the
		// tags.
		sessionName.setText(Html.fromHtml(sessionData.getSessionName()));
	}
}
