/*
 * Carries out the deletion confirmed in the dialog. For presentations (type 1) and posters (type
 * 3), it deletes the downloaded files, subtracts their size from the activity's running total and
 * reformats that group's label. Every type then has its entry removed from the activity's child
 * list, and the adapter is invalidated so rows and headers redraw.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.content.DialogInterface;
import android.text.format.Formatter;

import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.util.List;

public final class DeleteItemClickListener implements DialogInterface.OnClickListener {
	public final ContentChildClickListener parent;
	/**
	 * This is the group's LabelInfo index: 1 means presentation and 3 means poster. Any other
	 * value only removes the list entry.
	 */
	public final int childType;
	public final Object target;
	public final int groupPosition;
	public final int childPosition;

	public DeleteItemClickListener(
			ContentChildClickListener parent,
			int childType,
			Object target,
			int groupPosition,
			int childPosition) {
		this.parent = parent;
		this.childType = childType;
		this.target = target;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ContentChildClickListener parent = this.parent;

		SearchContentActivity activity = parent.activity;

		int type = this.childType;
		Object item = this.target;
		if (type == 1) {
			Presentation presentation;
			presentation = new Presentation((PresentationData) item,
					activity.conference);
			presentation.deleteDownloads();

			// This keeps the header total in step with what remains on disk. For example, a 15 MB
			// total less a 5 MB presentation is relabelled from the 10 MB remainder.
			activity.presentationsTotalSize -= ((PresentationData) item).getFilesize();
			activity.presentationsGroup.label = String.format(
					activity.presentationsTitleFormat,
					Formatter.formatShortFileSize(
							activity,
							activity.presentationsTotalSize));
		} else if (type == 3) {
			PosterData poster;
			
			poster = (PosterData) item;

			poster.deleteDownloads(activity.conference.getConfig(),activity.conference.getAccount().getPosterQuality());
			activity.postersTotalSize -= poster.getFilesize();
			activity.postersGroup.label = String.format(
					activity.postersTitleFormat,
					Formatter.formatShortFileSize(
							activity,
							activity.postersTotalSize));
		}

		((List) activity.childrenByGroup
				.get(activity.groupTitles.get(this.groupPosition)))
				.remove(this.childPosition);
		// The positions were captured when the dialog opened. The removal edits the same list the
		// adapter reads, so invalidating is enough to refresh the rows and the count in the group
		// header.
		parent.adapter.notifyDataSetInvalidated();
	}
}
