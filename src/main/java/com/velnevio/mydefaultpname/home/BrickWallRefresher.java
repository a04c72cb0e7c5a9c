package com.velnevio.mydefaultpname.home;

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

		final HomeScreenGrid screenGrid = activity.screenGrid;
		// The secondary menu is set up from the previously held grid, and only when one exists.
		if (screenGrid != null) {
			activity.setupSecondaryMenu(screenGrid);
		}

		// Clears the sticky banner so the old image is not left up while tiles repopulate.
		activity.stickyBanner.setImageDrawable(null);

		final HomeScreenGrid grid = BrickWallActivity.loadGrid(activity);
		BrickWallActivity.populateTiles(activity, grid);
		activity.invalidateOptionsMenu();
	}
}
