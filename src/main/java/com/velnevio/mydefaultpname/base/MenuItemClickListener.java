/*
 * Click listener that forwards a view click to the activity's onOptionsItemSelected with the
 * stored menu item, as if that item were chosen from the options menu; both modes do the same
 * thing.
 */
package com.velnevio.mydefaultpname.base;

import android.view.MenuItem;
import android.view.View;

public final class MenuItemClickListener implements View.OnClickListener {
	public final int mode;
	public final EventBaseActivity activity;
	public final MenuItem menuItem;
	public MenuItemClickListener(EventBaseActivity activity, MenuItem menuItem, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.menuItem = menuItem;
	}
	
	@Override
	public final void onClick(View v) {
		switch (this.mode) {
			case 0:
				this.activity.onOptionsItemSelected(this.menuItem);
				return;
			default:
				this.activity.onOptionsItemSelected(this.menuItem);
				return;
		}
	}
}
