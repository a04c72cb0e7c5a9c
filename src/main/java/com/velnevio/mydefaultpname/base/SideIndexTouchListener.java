/*
 * Touch listener for side index labels: it reads the touched TextView's text, finds the section
 * with equal text in the activity's list adapter, and selects that section's first list position.
 * The adapter must implement SectionIndexer and return String sections, or the casts throw; the
 * touch is always consumed.
 */
package com.velnevio.mydefaultpname.base;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

public final class SideIndexTouchListener implements View.OnTouchListener {
	public final BaseActivity activity;	
	public SideIndexTouchListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		String letter = ((TextView)v).getText().toString();
		BaseActivity activity = this.activity;
		String[] sections = (String[])((SectionIndexer)activity.getListAdapter()).getSections();
		// The loop does not stop at the first match, so with duplicate labels the last equal
		// section decides the selection.
		for(int j=0; j < sections.length; j++){
			if(sections[j].equals(letter)){
				activity.getListView().setSelection(((SectionIndexer)activity.getListAdapter()).getPositionForSection(j));
			}
		}
		return true;		
	}
}
