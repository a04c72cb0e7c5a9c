/*
 * Lists AppInfo records in the content manager and, on a tap, offers three options for that app.
 * loadItems queries them through appsLoader, and showResults wraps the result in a
 * ListableAdapter. onItemClick reads the tapped AppInfo back from that adapter and builds a dialog
 * whose choice is handled by an ActionClickListener.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.gesture.ActionClickListener;
import app.database.EntityDatabaseHelper;
import app.image.ViewBinder;
import imaging.DisplayOptions;
import imagecache.FileCache;
import app.sync.ItemFactory;
import toolbar.ToolbarConfig;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.listable.ListableAdapter;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.List;

public class SearchContentAppsActivity extends BaseActivity {
	
	@Override
	public final void setupToolbar() {
		optionsMenuHelper = new ToolbarConfig(13, null);
		optionsMenuHelper.title = getString(R.string.content_manager);
	}

	public List apps = null;
	public ListableAdapter listAdapter = null;
	public EntityDatabaseHelper appsLoader = null;
	public DisplayOptions imageOptions;
	/**
	 * Passed to the ListableAdapter as its empty-state item.
	 */
	public final ItemFactory emptyState = new ItemFactory(null, 0, 2);
	
	@Override
	public final boolean allowsRefresh() {
		return false;
	}

	@Override
	public final boolean allowsPaging() {
		return false;
	}

    @Override
    public final boolean allowsFilter() {
        return false;
    }
    
	@Override
	public final List loadItems(CharSequence filter) {
		PresentationSearchCriteria psc = new PresentationSearchCriteria();
		psc.putFlag("loggedIn");
		psc.addFieldValue("ordering");

		// The result is kept in apps as well as returned. appsLoader has no null check, so
		// onCreate must have created it first.
		apps = appsLoader.query(psc);
		
		return apps;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo ai = (AppInfo) listAdapter.getItem(position);
		
	    // The dialog lists these in this order, so the click listener receives index 0, 1 or 2 for
	    // them.
	    CharSequence[] items = { getString(R.string.delete_full_account),
	    		getString(R.string.delete_large_files),
	    		getString(R.string.browse_content_to_delete)
	      };

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(ai.getEventName());
	    
	    // The album cover becomes the dialog icon only if it is already in the file cache;
	    // otherwise the dialog has no icon.
	    File f = FileCache.getCachedFile(ai.getEventAlbumCover());
	    
	    if (f != null) {
	    	builder.setIcon(Drawable.createFromPath(f.getAbsolutePath()));
	    }
	    
	    builder.setItems(items, new ActionClickListener(2, this, ai));
	    builder.show();
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void showResults(List results) {
		
		// Rows use listable_container_row and the image options built in onCreate.
		listAdapter = new ListableAdapter(this, R.layout.listable_container_row, results, emptyState, appCacheHelper, imageOptions);
		setContentAdapter(listAdapter);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.resetViewBeforeLoading(true);
		// These options match the content list's, plus EXIF orientation handling and a ViewBinder
		// displayer given 12 dp converted to pixels.
		builder.considerExifParams(true);
		builder.displayer(new ViewBinder(io.getstream.chat.android.ui.utils.ErrorLoggerKt.dpToPx(12.0F), 1));
		DisplayOptions options = new DisplayOptions();
		options.options = builder.build();
		imageOptions = options;
		
		appsLoader = new EntityDatabaseHelper(this.getApplicationContext(), 23);
	}
}
