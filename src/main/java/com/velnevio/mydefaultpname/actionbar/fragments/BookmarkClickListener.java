/*
 * Forwards clicks on the bookmark button to the owning list fragment, which toggles its bookmark
 * filter and reruns the search.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.view.View;

/**
 * Sets up bookmark behavior.
 */
public final class BookmarkClickListener implements View.OnClickListener {
	public final SearchableListFragment fragment;
	public BookmarkClickListener(SearchableListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
fragment.toggleBookmarkFilter(v);
	}
	
}
