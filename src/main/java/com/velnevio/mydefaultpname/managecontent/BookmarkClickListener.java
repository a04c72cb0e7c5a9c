/*
 * Click handler for a row's bookmark icon: it swaps the icon image through the adapter's shared
 * image loader, then calls onBookmarkToggled on the row's item.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.view.View;
import android.widget.ImageView;

import listitems.ListItem;

public final class BookmarkClickListener implements View.OnClickListener {
	public final ContentExpandableAdapter adapter;
	public final ListItem item;

	public BookmarkClickListener(ContentExpandableAdapter adapter, ListItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View bookmarkView) {
		ListItem item = this.item;

		// This shows the drawable that bindRow uses for the opposite isSelectable value, so the
		// icon flips before the item is told.
		if (item.isSelectable()) {
			adapter.imageLoader.displayImage((ImageView) bookmarkView, "drawable://2131231049");
		} else {
			adapter.imageLoader.displayImage((ImageView) bookmarkView, "drawable://2131231050");
		}

		item.onBookmarkToggled();
	}
}
