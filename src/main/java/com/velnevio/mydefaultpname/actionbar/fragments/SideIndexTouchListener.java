/*
 * Handles touches on a list's side index in one of two modes fixed at construction: mode 0 feeds
 * events to the fragment's gesture detector.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * Part of a fast-scroll system. 
 */
public final class SideIndexTouchListener implements View.OnTouchListener {
	public final int mode;
	public final SearchableListFragment fragment;

	public SideIndexTouchListener(SearchableListFragment fragment,int mode) {
		this.mode=mode;
		this.fragment = fragment;
		
	}
	public boolean onTouch(View v, MotionEvent event) {
switch(mode) {
case 0:
        return fragment.gestureDetector.onTouchEvent(event);
// Any other mode treats the touched view as a letter label and jumps the list to the matching
// adapter section.
default:

        String letter = ((TextView) v).getText().toString();
    	SearchableListFragment ctx = fragment;
        String[] sections = (String[]) ((SectionIndexer) ctx.getDataAdapter()).getSections();
        // Each equal section triggers `setSelection`, so with duplicate labels the last match
        // wins.
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(letter)) {
            	ctx.getListView().setSelection( ((SectionIndexer) ctx.getDataAdapter()).getPositionForSection(i));
            }            
        }
        return true;
}
}

}
