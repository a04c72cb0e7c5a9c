package com.velnevio.mydefaultpname.home;

import com.velnevio.hmpevents.R;

import views.ViewUtils;

/**
 * Rebuilds the brick wall by clearing its tiles, reloading the grid and redrawing everything.
 */
public final class BrickWallRefresher implements Runnable {

	public final BrickWallActivity activity;

	public BrickWallRefresher(BrickWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.brickwall.removeAllViews();

		// The secondary menu is set up from the held grid, else from the one just downloaded (the wall opened before it came,
		// which left its bar 0 high: it gets its height back).
		final HomeScreenGrid screenGrid = activity.screenGrid != null ? activity.screenGrid : BrickWallActivity.loadGrid(activity);
		if (screenGrid != null) {
			ViewUtils.setHeight(activity.getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_height), activity.secondaryMenuLayout);
			activity.setupSecondaryMenu(screenGrid);
		}

		// Clears the sticky banner so the old image is not left up while tiles repopulate.
		activity.stickyBanner.setImageDrawable(null);

		final HomeScreenGrid grid = BrickWallActivity.loadGrid(activity);
		BrickWallActivity.populateTiles(activity, grid);
		activity.invalidateOptionsMenu();
	}
}
