/*
 * Shows a session's start and end times joined by " - ". For example, start "9:00" and end "10:30"
 * give "9:00 - 10:30". A null part is printed as "null" by string concatenation.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.TextView;

import recycler.binding.ViewBinder;

public final class SessionTimeRangeBinder implements ViewBinder {

	@Override
	public void bindValue(View view, Object value, int position) {
		SessionData session = (SessionData) value;
		TextView timeRange = (TextView) view;
		timeRange.setText(session.getSessionTimeStart() + " - " + session.getSessionTimeEnd());
	}

	@Override
	public void bound(View view) {

	}
}
