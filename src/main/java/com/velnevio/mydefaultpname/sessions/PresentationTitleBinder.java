/*
 * Renders a presentation's number and title as HTML in a TextView, cut off with an ellipsis at the
 * end. Items with a null id go through the session formatter and are capped at the line count from
 * settings. Items with an id go through the presentation formatter and are capped at two lines.
 * Both branches pass the number and title unchanged to the formatter and parse its output with
 * Html.fromHtml.
 */
package com.velnevio.mydefaultpname.sessions;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.room.SessionNumberFormatter;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;

import recycler.binding.ViewBinder;

public final class PresentationTitleBinder implements ViewBinder {

	public final SessionNumberFormatter sessionTitleFormatter;
	public final PresentationNumberFormatter titleFormatter;

	public final PresentationSettings settings;

	public PresentationTitleBinder(SessionNumberFormatter formatter, PresentationNumberFormatter titleFormatter, PresentationSettings settings) {
		this.sessionTitleFormatter = formatter;
		this.titleFormatter = titleFormatter;
		this.settings = settings;
	}

	@Override
	public void bindValue(View view, Object item, int i) {
		PresentationData data = (PresentationData) item;
		TextView textView = (TextView) view;

		if (data.getId() == null) {
			String number = data.getNumber();
			String title = data.getTitle();
			String text = sessionTitleFormatter.format(number, title);

			textView.setText(Html.fromHtml(text));
			// The session line cap is read from settings on every bind rather than stored in the
			// binder.
			int numberOfLines = settings.getNumberOfSessionLines();
			textView.setMaxLines(numberOfLines);
			textView.setEllipsize(TextUtils.TruncateAt.END);
		} else {
			String number = data.getNumber();
			String title = data.getTitle();
			String text = titleFormatter.format(number, title);

			textView.setText(Html.fromHtml(text));
			// Presentation rows always allow at most two lines, whatever the settings say.
			int numberOfLines = 2;
			textView.setMaxLines(numberOfLines);
			textView.setEllipsize(TextUtils.TruncateAt.END);
		}
	}

	@Override
	public void bound(View ignored) {

	}
}
