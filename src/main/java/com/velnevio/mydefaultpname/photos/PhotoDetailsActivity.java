/*
 * Displays a swipeable pager of photos passed in the launching Intent and lets the user share the
 * one currently shown. onCreate reads the serialized "photos" list and an optional "position",
 * then binds the list through PhotoPagerAdapter. onOptionsItemSelected takes the pager's current
 * index into that same list to build a PhotoShareable.
 */
package com.velnevio.mydefaultpname.photos;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import app.navigation.ActivityLauncher;

import imaging.DisplayOptions;

public class PhotoDetailsActivity extends EventBaseActivity {

	public List photos = null;
	public ViewPager pager = null;
	/**
	 * Image options shared by all instances: disk and memory caching on, each view reset before a
	 * load, and EXIF parameters taken into account.
	 */
	public static final DisplayOptions displayOptions;

	static {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.resetViewBeforeLoading(true);
		builder.considerExifParams(true);
		DisplayOptions options = new DisplayOptions();
		options.options = builder.build();
		displayOptions = options;
	}
	
	@Override
	public final void initViews() {
		optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(14, getConference());
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Read before the adapter is built, because the adapter receives this list.
		photos = (List) getIntent()
				.getSerializableExtra("photos");

		setContentView(R.layout.photo_view);

		PhotoPagerAdapter adapter = new PhotoPagerAdapter(
				this, photos);

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		// Set start position
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();

		if (id == R.id.share) {
			final List photoDatas = photos;
			// The pager index matches the list index because the adapter was built from this same
			// list.
			PhotoData shareable = (PhotoData) photoDatas.get(pager
					.getCurrentItem());
			ActivityLauncher.openShareable(this, new PhotoShareable(shareable,
					getConference()));
			return true;
		} else {
			// Any item other than share falls through to the base class handling.
			return super.onOptionsItemSelected(item);
		}
	}

}
