/*
 * Shows the tile grid for one grab-bag widget and keeps it current while the activity is open.
 * onCreate reads the widget id from the intent and calls loadGrid. loadGrid queries the
 * home-screen grid store by event id, grid type and widget id, then hands the result to a
 * TileController that fills tiledWall. The scroll position is saved as an {x, y} array and
 * restored after layout. A WidgetRemovedEvent hands a GrabBagRunnable to the UI thread, which
 * clears and reloads the grid when the event's widget id matches this one.
 */
package com.velnevio.mydefaultpname.grabbag;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.core.view.TableSyncBase;

import butterknife.BindView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import homescreen.TileController;
import app.homescreen.WidgetClickHandler;
import app.navigation.ActivityLauncher;
import app.shared.ActionHolder;
import app.home.listeners.HomeScreenGridDaoHolder;

import io.getstream.chat.android.offline.repository.domain.threads.internal.MultiRoleCallback;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import app.util4.ColorUtils;

import widgets.WidgetRemovedEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Grab Bag activity
 */
public class GrabBagActivity extends EventBaseActivity {

	/**
	 * Set in onCreate from the "grabBagWidgetIdExtra" extra, which is null if the intent lacks it.
	 * GrabBagRunnable compares removed-widget ids against this value.
	 */
	public String widgetId = null;
	/**
	 * Replaced with a new controller each time loadGrid finds a grid.
	 */
	public TileController tiles = null;
	public ActionHolder tracker = null;

	@BindView(R.id.tiled_wall)
    TableLayout tiledWall;
	@BindView(R.id.tiled_wall_scroller)
	ScrollView scrollView;
	@BindView(R.id.full_view)
	View fullView;

    @Override
    public final void initViews() {
		optionsMenuHelper = ErrorLoggerKt.create_actionBarHandler(16, getConference2());
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(),
				imageCacheHelper, appCacheHelper, tracker)
				.build("Home");
    }


	/**
	 * Builds the query from three parameters: the current event id, the fixed type "GrabBag" and
	 * the given widget id. The store's single result is cast to HomeScreenGrid, so it must be that
	 * type or null.
	 */
	public final void loadGrid(String widgetId) {
		TableSyncBase dao = new HomeScreenGridDaoHolder(
				getApplicationContext());
		PresentationSearchCriteria pSearch = new PresentationSearchCriteria();
		pSearch.putParam("appEventID", getConference2().getEventId());
		pSearch.putParam("gridType", "GrabBag");
		pSearch.putParam("grabBagWidgetId", widgetId);

		HomeScreenGrid grid = (HomeScreenGrid) dao.q(pSearch);

		// With no stored grid, queues a background task for the event, shows the downloading
		// message and closes the screen. The return keeps the tile code below from running on a
		// null grid.
		if (grid == null) {
			ActivityLauncher.enqueueTaskById(23, getConference2()
					.getEventId());
			String hello1 = getString(R.string.event_info_downloading);
			ColorUtils.showToast(this, hello1);
			finish();
			return;
		}
		
		tiles = new TileController(this,grid, 
				scrollView, tracker);
		tiles.setRootView(fullView);
		
		tiles.buildTiles(tiledWall, getConference2(),
				new MultiRoleCallback(15, BelraRoApplication.getAccountDetails().getAccountAccessLevel(),
				new WidgetClickHandler(this, getConference2(),
						BelraRoApplication.getAccountDetails(), tracker,
				configInfo = BelraRoApplication.getConfigInfo())));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before loadGrid, because the tracker is passed to both TileController and
		// WidgetClickHandler.
		tracker = getEventDataHelper();

		setContentAndBind(R.layout.grabbag);
		getWindow().setBackgroundDrawable(null);

		widgetId = getIntent().getStringExtra("grabBagWidgetIdExtra");

		loadGrid(widgetId);
	}

    /**
     * Save scroll position
     */
	@Override
	public final void onSaveInstanceState(Bundle outstate) {
		super.onSaveInstanceState(outstate);
		// Save scroll position
		outstate.putInt("scrollState", scrollView.getScrollY());
		// Overwrite with both scroll coordinates
		int[] scrollState = {scrollView.getScrollX(), scrollView.getScrollY()};
		// Reuses the key just written, so the saved state ends up holding only the array that
		// onRestoreInstanceState reads.
		outstate.putIntArray("scrollState", scrollState);
	}

    /**
     * Restore scroll position
     */
	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restore scroll position
		final int[] scroll = savedInstanceState.getIntArray("scrollState");
		// post defers the scroll to the view's message queue, after the restored layout exists.
		// For example, a saved {0, 640} scrolls back to y = 640.
		if (scroll != null)
			scrollView.post(new Runnable() {
				public void run() {
					scrollView.scrollTo(scroll[0], scroll[1]);
				}
			});
	}
	
	@Subscribe(priority = 1)
	public void onEvent(WidgetRemovedEvent event) {
		// Mode 1 selects GrabBagRunnable's widget-removed branch. runOnUiThread is needed because
		// that branch rebuilds views, and EventBus's default delivery runs on the posting thread.
		Runnable runnable = new GrabBagRunnable(this, event, 1);
	    runOnUiThread(runnable);
	}
}
