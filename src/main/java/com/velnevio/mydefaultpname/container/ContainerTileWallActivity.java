package com.velnevio.mydefaultpname.container;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.BindView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.google.gson.JsonSyntaxException;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.database.EntityDatabaseHelper;

import homescreen.TileController;

import app.navigation.ActivityLauncher;

import app.di2.NetworkModule;

import app.support.AccessChecker;

import toolbar.ToolbarConfig;

import app.util4.ColorUtils;

import widgets.WidgetActions;

/**
 * This activity displays the Container tile wall.
 *
 */
public class ContainerTileWallActivity extends EventBaseActivity {

	@BindView(R.id.brickwall_scroller)		ScrollView					scrollView;
	@BindView(R.id.brickwall)				TableLayout 				brickwall;
	@BindView(R.id.full_view)				View 						fullView;
	public TileController tileWallLayout = null;
	public ContainerInfo containerInfo = null;
	public EntityDatabaseHelper daoHelper = null;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	// Runs before the database lookup and before super.onCreate, so the base class sees
    	// containerInfo already loaded.
    	resetAppState();

		initializeDatabaseHelper();
		// containerInfo must be set before super.onCreate because initViews passes it to the
		// banner loader.
		getPersistedContainerInfo();

	    super.onCreate(savedInstanceState);

		setContentAndBind(R.layout.container_tile_wall);

		// Turn off the window background
		getWindow().setBackgroundDrawable(null);

		// Any JsonSyntaxException from either parse below is caught and sends the user to search
		// instead of leaving an empty wall.
		final com.google.gson.Gson gson = NetworkModule.createGson();
		try {
			// The testing json takes priority only when it is non-empty and the setting is on;
			// otherwise the regular json is used, and when neither is present the activity goes to
			// search.
			if(containerInfo != null) {
				// Use the testing json when it is set and enabled in the settings
				if(containerInfo.getJsonTesting() != null
					&& StringUtils.isNotEmpty(containerInfo.getJsonTesting())
					&& AccessChecker.loadSettingsInfo(getApplicationContext()).isContainerJsonTesting()) {
					HomeScreenGrid grid = (HomeScreenGrid) gson.fromJson(containerInfo.getJsonTesting(), HomeScreenGrid.class);
					showTileWall(grid);
				}
				else if(containerInfo.getJson() != null
						&& StringUtils.isNotEmpty(containerInfo.getJson())) {
					HomeScreenGrid grid = (HomeScreenGrid) gson.fromJson(containerInfo.getJson(), HomeScreenGrid.class);
					showTileWall(grid);
				}
				else{
					openSearch();
				}
			}
			else {
				openSearch();
			}
		}
		catch (JsonSyntaxException e) {
			ColorUtils.showToast(this, "Invalid json passed: " + e.getMessage());
			openSearch();
		}

		findViewById(R.id.settings).setOnClickListener(new SettingsClickListener(ContainerTileWallActivity.this));
    }

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// onSaveInstanceState stores an int array of [scrollX, scrollY] under this key; a missing
		// array means nothing is restored.
		int[] scroll = savedInstanceState.getIntArray("scrollState");
		if (scroll != null) {
			// Restore the scroll position once the view has been laid out
			scrollView.post(() -> scrollView.scrollTo(scroll[0], scroll[1]));
		}
	}

	@Override
	public final void onResume() {
		resetAppState();
		super.onResume();

	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The int array put on the next line uses the same key and replaces this value, so only
		// the array is read back.
		outState.putInt("scrollState", scrollView.getScrollY());
		outState.putIntArray("scrollState", new int[]{scrollView.getScrollX(), scrollView.getScrollY()});
	}

	@Override
	public final void initViews() {
		optionsMenuHelper = new ToolbarConfig(3, getConference2());
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(containerInfo, appCacheHelper).build("Event");
	}

	/**
	 * Instructs the application to open {@link ContainerSearchActivity} after closing the current Activity.
	 *
	 * @see ContainerSearchActivity
	 */
	public final void openSearch() {
		Intent toSearch = new Intent(this, ContainerSearchActivity.class);
		// The event id extra is passed through so search opens for the same container.
		toSearch.putExtra("containerEventIdExtra", getIntent().getStringExtra("containerEventIdExtra"));
		startActivity(toSearch);
		// finish() removes the tile wall from the back stack, so pressing back from search does
		// not return to an empty wall.
		finish();
	}

	/**
	 * Instructs the activity to begin the process of populating the tile wall.
	 *
	 * @param homeScreenGrid the object holding the tiles to use in tile wall generation
	 *
	 */
	public final void showTileWall(final HomeScreenGrid homeScreenGrid) {
		/* Will open search if object is null. */
		if (homeScreenGrid == null) {
			openSearch();
		}
		else {
			tileWallLayout = new TileController(ContainerTileWallActivity.this, homeScreenGrid, scrollView, null);
			tileWallLayout.setRootView(fullView);
			tileWallLayout.buildTiles(brickwall, getConference2(), new TileWallContext(ContainerTileWallActivity.this, new WidgetActions(6), new EntityDatabaseHelper(getApplicationContext(), 23)));
		}
	}

	/**
	 * Creates the helper used to access the stored container data.
	 *
	 */
	private void initializeDatabaseHelper() {

		// This helper, built with 9, is also used by ContainerBatchTask to read and update
		// ContainerInfo rows.
		daoHelper = new EntityDatabaseHelper((Context) this, 9);
	}

	/**
	 * Retrieves the stored container info, filtered by the container
	 * event id passed to this activity when one is present.
	 *
	 * @see ContainerInfo
	 */
	private void getPersistedContainerInfo() {
		PresentationSearchCriteria search = new PresentationSearchCriteria();
		String idToStartOn = getIntent().getStringExtra("containerEventIdExtra");

		// Without a non-empty id the criteria stay empty and whichever stored container matches
		// first is loaded.
		if (StringUtils.isNotEmpty(idToStartOn)) {
			search.putParam("containerEventId", idToStartOn);
		}

		containerInfo = (ContainerInfo) daoHelper.q(search);
	}

	public void gotoSettings(View btn) {
		ActivityLauncher.openSettings(this, 1);
	}
}
