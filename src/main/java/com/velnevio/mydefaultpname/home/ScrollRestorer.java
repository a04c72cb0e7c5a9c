/*
 * Runnable that scrolls the activity's ScrollView to a stored x, y offset.
 */
package com.velnevio.mydefaultpname.home;

import android.widget.ScrollView;

public final class ScrollRestorer implements Runnable {

	public final BrickWallActivity activity;
	/**
	 * The array must have at least two entries and is stored, not copied, so later writes change
	 * the target offset.
	 */
	public final int[] scrollPosition;

	public ScrollRestorer(BrickWallActivity activity, int[] scrollPosition) {
		this.activity = activity;
		this.scrollPosition = scrollPosition;
	}

	@Override
	public final void run() {
		ScrollView scrollView = activity.scrollView;
		// scrollPosition holds the x and y offsets
		scrollView.scrollTo(scrollPosition[0], scrollPosition[1]);
	}
}
