/*
 * Loads the home screen grid off the main thread through a weakly held activity, then rebuilds the
 * wall. The steps run in order: hide the scroller and show loading, load the grid, then clear,
 * menu, tiles and swap the views back.
 */
package com.velnevio.mydefaultpname.home;

import android.os.AsyncTask;
import android.view.View;

import java.lang.ref.WeakReference;

public final class BrickWallLoadTask extends AsyncTask<Void, Void, HomeScreenGrid> {

	/**
	 * Holding the activity weakly keeps the task from retaining it; once it is gone the grid is
	 * not loaded and nothing is drawn.
	 */
	public WeakReference activityRef;

	@Override
	public final HomeScreenGrid doInBackground(Void... params) {
		final BrickWallActivity activity = (BrickWallActivity) activityRef.get();
		if (activity == null) {
			return null;
		}
		return BrickWallActivity.loadGrid(activity);
	}

	@Override
	public final void onPostExecute(HomeScreenGrid screenGrid) {
		final BrickWallActivity activity = (BrickWallActivity) activityRef.get();
		// Unbind nulls these fields, so a null here means the views were released before loading
		// finished, and the result is dropped.
		if (activity == null || activity.brickwall == null || activity.loading == null
				|| activity.scrollView == null) {
			return;
		}

		activity.brickwall.removeAllViews();
		activity.setupSecondaryMenu(screenGrid);
		BrickWallActivity.populateTiles(activity, screenGrid);

		activity.loading.setVisibility(View.GONE);
		activity.scrollView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPreExecute() {
		final BrickWallActivity activity = (BrickWallActivity) activityRef.get();
		activity.scrollView.setVisibility(View.GONE);
		activity.loading.setVisibility(View.VISIBLE);
	}
}
