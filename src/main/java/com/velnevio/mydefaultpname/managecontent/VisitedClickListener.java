/*
 * Click handler for a row's visited icon: it shows the drawable that bindRow uses for the opposite
 * isSessionItem value, then calls onRecycled on the item.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.view.View;
import android.widget.ImageView;

import listitems.ListItem;

public final class VisitedClickListener implements View.OnClickListener {
	public final ContentExpandableAdapter adapter;
	public final ListItem item;

	public VisitedClickListener(ContentExpandableAdapter adapter, ListItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View viewed) {
		ListItem item = this.item;
		if (item.isSessionItem()) {
			adapter.imageLoader.displayImage((ImageView) viewed, "drawable://2131231684");
		} else {
			adapter.imageLoader.displayImage((ImageView) viewed, "drawable://2131231685");
		}

		// The item is called only after the image swap has been requested.
		item.onRecycled();
	}
}
