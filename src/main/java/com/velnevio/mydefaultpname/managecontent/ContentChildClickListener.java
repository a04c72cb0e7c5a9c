/*
 * Turns a tap on a content row into a delete confirmation. The group's LabelInfo index gives the
 * content type, and the same LabelInfo keys the activity's childrenByGroup map to find the tapped
 * object. The type, the object and both positions go to a DeleteItemClickListener, which runs only
 * if the positive button is pressed.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;

import com.velnevio.hmpevents.R;

import app.dialog.DialogButtonListener;
import ui.view.LabelInfo;

import java.util.List;

public final class ContentChildClickListener implements ExpandableListView.OnChildClickListener {
    public final SearchContentActivity activity;
	public final ContentExpandableAdapter adapter;
	
    public ContentChildClickListener(SearchContentActivity activity, ContentExpandableAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			final int groupPosition, final int childPosition, long id) {

        SearchContentActivity activity = this.activity;


        // check type of item
		final int type = ((LabelInfo) activity.groupTitles.get(groupPosition)).index;
		// This reads the activity's map, which the adapter also uses, so it is the same object the
		// row displays.
		final Object item = ((List) activity.childrenByGroup
				.get(activity.groupTitles.get(groupPosition)))
				.get(childPosition);

		
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setTitle(activity.getString(R.string.delete_content_confirmation));
		// Because the dialog is not cancelable, back or outside touches do not close it; it closes
		// only through one of its two buttons.
		dialog.setCancelable(false);
		
		DeleteItemClickListener deleteListener =
                new DeleteItemClickListener(this, type, item, groupPosition,
						childPosition);
		
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.yes), deleteListener);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.no), new DialogButtonListener(6));
		dialog.setIcon(android.R.drawable.ic_dialog_alert);

		dialog.show();
		
		// Returning false tells the ExpandableListView the click was not handled.
		return false;
	}

}
