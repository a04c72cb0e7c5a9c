package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.TextView;

import com.twitter.sdk.android.tweetui.StringUtils;

import labels.LabelProvider;
import recycler.binding.ViewBinder;

/**
 * The detail line of a presentation row: the room under the event's room label (label 6) and
 * the presentation's speakers, hidden when it has neither, as the presentation list shows it.
 * Also binds a row's start time for PresentationStartTimeBinder.
 */
public final class PresentationDetailBinder implements ViewBinder {
	public final LabelProvider labels;

	public PresentationDetailBinder(LabelProvider labels) {
		this.labels = labels;
	}

	@Override
	public void bindValue(View view, Object value, int position) {
		PresentationData presentation = (PresentationData) value;
		TextView text = (TextView) view;
		StringBuilder detail = new StringBuilder();
		if (StringUtils.isNotEmpty(presentation.getRoom())) {
			detail.append(labels.getLabel(6)).append(": ").append(presentation.getRoom()).append(" ");
		}
		if (StringUtils.isNotEmpty(presentation.getPresenters())) {
			detail.append(presentation.getPresenters());
		}
		if (detail.length() > 0) {
			text.setText(detail);
			text.setVisibility(View.VISIBLE);
		} else {
			text.setVisibility(View.GONE);
		}
	}

	/** The start time, or start and end when the presentation does not show its length. */
	public void bindStartTime(TextView text, PresentationData presentation) {
		if (StringUtils.isTrue(presentation.getTimeDisplay()) || !StringUtils.isNotEmpty(presentation.getEnd())) {
			text.setText(presentation.getStart());
		} else {
			text.setText(presentation.getStart() + " - " + presentation.getEnd());
		}
		text.setVisibility(View.VISIBLE);
	}

	@Override
	public void bound(View itemView) {
	}
}
