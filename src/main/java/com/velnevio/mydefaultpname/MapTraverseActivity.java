/*
 * Shows the maps of the current client and event one at a time, with left and right menu items
 * that move currentIndex. onCreate loads the whole list once, builds the image options and
 * helpers, and closes the screen when there are no maps. Each showMap swaps in a fresh zoomable
 * view and loads the chosen map's image. The index survives a restart through the
 * "currentIndexState" key, and onResume shows the map at that index.
 */
package com.velnevio.mydefaultpname;

import app.database.EntityDatabaseHelper;

import app.async.CountryRepository;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.utils.ui.ZoomableImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.dispatch4.TaskDispatcher;

import java.util.ArrayList;
import java.util.List;

import touch.TouchHandler;

import imaging.DisplayOptions;
import imagecache.FileCache;

/**
 * Displays the maps one at a time, with previous/next traversal.
 */
public class MapTraverseActivity extends EventBaseActivity {
    public List mapDataList = new ArrayList();
    public EntityDatabaseHelper mapLoader = null;
    /**
     * Index into mapDataList of the map on screen; restored from "currentIndexState" after a
     * restart.
     */
    public int currentIndex = 0;
    public DisplayOptions thumbnailOptions = null;
    public TaskDispatcher imageLoadListener = null;
    public TouchHandler touchHandler;
    public CountryRepository loadingHelper = null;
    /**
     * Disk cache on, memory cache off and no scaling: each map is decoded at full size and not
     * kept in the memory cache.
     */
    public DisplayOptions fullOptions = null;
    public ZoomableImageView mapView = null;
    public ProgressBar progressBar = null;
    public Menu optionsMenu = null;
    public Drawable rightIcon = null;
    public RelativeLayout mapContainer = null;

    @Override
    public final void initViews() {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(18, getConference2());
    }

    public final void showMap(int newIndex) {
        // get rid of the old map view before we display a new one.
        mapContainer.removeView(mapView);

        // standard requirements for creating a new zoomable image view
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // A new zoomable view replaces the old one on every call, so zoom and pan always start
        // fresh at scale 1, within a range of 1 to 3.
        mapView = new ZoomableImageView(this);
        mapView.mode = 0;
        mapView.last = new PointF();
        mapView.start = new PointF();
        mapView.minScale = 1.0F;
        mapView.maxScale = 3.0F;
        mapView.saveScale = 1.0F;
        mapView.initialize(this);
        mapView.setClickable(true);
        mapView.setFocusable(true);
        mapView.setVisibility(View.GONE);

        // Inserted at child index 0 so it is drawn beneath the container's other children.
        mapContainer.addView(mapView, 0, params);

        // The menu may not exist yet on the first showMap from onResume; in that case
        // onCreateOptionsMenu applies the index itself.
        if (optionsMenu != null) {
            updateTraverseMenu(newIndex);
        }

        // The title is cleared first so a map without a label does not keep the previous map's
        // title.
        setNavTitle("");
        // A null list entry leaves the title empty and requests no image.
        if (mapDataList.get(newIndex) != null) {
            final String currentLabel = ((MapData) mapDataList.get(newIndex)).getLabel();
            if (StringUtils.isNotEmpty(currentLabel)) {
                setNavTitle(currentLabel);
            }

            appCacheHelper.cancelDisplay(mapView);
            appCacheHelper.displayImage(mapView, ((MapData) mapDataList.get(newIndex)).getUrl(), fullOptions, imageLoadListener);
        }
    }

    public final void updateTraverseMenu(int index) {
        // Disable the left traversal option if needed
        if (index == 0) {
            // Example with three maps: index 0 hides left, index 2 disables right, and index 1
            // enables both; with one map, both rules apply at once.
            optionsMenu.findItem(R.id.left_traverse).setVisible(false);
        } else {
            optionsMenu.findItem(R.id.left_traverse).setVisible(true);
        }

        // Disable the right traversal option if needed
        if (index == mapDataList.size() - 1) {
            // onCreateOptionsMenu saves the right item's icon in rightIcon so it can be restored
            // when the index moves off the last map.
            optionsMenu.findItem(R.id.right_traverse).setIcon(null);
            optionsMenu.findItem(R.id.right_traverse).setEnabled(false);
            optionsMenu.findItem(R.id.right_traverse).setTitle("");
        } else {
            optionsMenu.findItem(R.id.right_traverse).setEnabled(true);
            optionsMenu.findItem(R.id.right_traverse).setIcon(rightIcon);
            optionsMenu.findItem(R.id.right_traverse).setTitle(R.string.next);
        }
    }

    @Override
    public final void onCreate(Bundle saveState) {
        super.onCreate(saveState);

        FileCache.ensureInitialized();

        setContentView(R.layout.map_traversal);
        mapContainer = findViewById(R.id.relativeLayout);

        mapLoader = new EntityDatabaseHelper(MapTraverseActivity.this, 3);
        PresentationSearchCriteria searchCriteria = new PresentationSearchCriteria();
        searchCriteria.putParam("appClientID", BelraRoApplication.getAccountDetails().getAppClientID());
        searchCriteria.putParam("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
        // The maps are loaded once here; resuming does not reload the list.
        mapDataList = mapLoader.query(searchCriteria);

        if (saveState != null) {
            currentIndex = saveState.getInt("currentIndexState", 0);
        }

        // Calling finish in onCreate skips onResume, so showMap is never called with an empty
        // list.
        if (mapDataList.size() == 0) {
            Toast.makeText(
                    MapTraverseActivity.this,
                    "No maps are currently available.  Please try again later.",
                    Toast.LENGTH_LONG).show();
            finish();
        } else {
            FileCache.ensureInitialized();
            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder fullBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
            fullBuilder.cacheOnDisk(true);
            fullBuilder.cacheInMemory(false);
            fullBuilder.imageScaleType(ImageScaleType.NONE);
            fullOptions = new DisplayOptions();
            fullOptions.options = fullBuilder.build();

            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder thumbnailBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
            thumbnailBuilder.cacheOnDisk(true);
            thumbnailBuilder.resetViewBeforeLoading(true);

            thumbnailOptions = new DisplayOptions();
            thumbnailOptions.options = thumbnailBuilder.build();
            loadingHelper = new CountryRepository(this, 20);
            imageLoadListener = new TaskDispatcher(this, 27);

            // Initial view from the layout; the first showMap removes it and puts a new view in
            // its place.
            mapView = findViewById(R.id.map);
            progressBar = findViewById(R.id.progBar);
            TouchHandler handler = new TouchHandler();
            handler.activity = this;
            handler.lastX = -1;
            handler.lastY = -1;
            touchHandler = handler;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        boolean returnVal = super.onCreateOptionsMenu(menu);
        optionsMenu = menu;
        rightIcon = optionsMenu.findItem(R.id.right_traverse).getIcon();
        updateTraverseMenu(currentIndex);
        return returnVal;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.left_traverse) {
            // Moves stay within 0 to size minus 1, and a press at either end is consumed without
            // any change.
            if (currentIndex > 0) {
                currentIndex--;
                showMap(currentIndex);
            }
            return true;
        } else if (item.getItemId() == R.id.right_traverse) {
            if (currentIndex < mapDataList.size() - 1) {
                currentIndex++;
                showMap(currentIndex);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs between onStart and onResume and sets the same index that onCreate already read,
        // before onResume shows it.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentIndexState", 0);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        showMap(currentIndex);
    }

    @Override
    public final void onSaveInstanceState(Bundle saveState) {
        super.onSaveInstanceState(saveState);

        // Save the index of the map we are on for rotation state saving
        saveState.putInt("currentIndexState", currentIndex);
    }
}
