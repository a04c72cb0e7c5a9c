/*
 * Lists event buckets for the user to pick from. onCreate clears app state, reads the first
 * container info row, then creates the entity repository that getBucketSuggestions queries for
 * distinct bucket names. showResults puts those names in a list adapter, and tapping a row opens
 * ContainerSearchActivity for that bucket. Header, sort and filter controls are turned off for
 * this list.
 */
package com.velnevio.mydefaultpname;

import app.database.EntityDatabaseHelper;

import app.database2.EventDatabaseHelper;

import app.navigation.ActivityLauncher;

import app.slideshow.BucketListSettingsClickListener;
import app.slideshow.OpenSearchClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Activity that manages the Conference groupings/buckets. */
public class BucketListActivity extends BaseActivity {
	public static final int DEFAULT_GROUP = 0;
	public EntityDatabaseHelper bucketRepository = null;
	public ArrayAdapter<?> bucketAdapter = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		resetAppState();
		// Query the container info
		Dao<ContainerInfo, String> containerDao = EventDatabaseHelper
				.getInstance(getApplicationContext()).daoFor(
						ContainerInfo.class);

		try {
			QueryBuilder<ContainerInfo, String> qb = containerDao
					.queryBuilder();
			PreparedQuery<ContainerInfo> query = qb.prepare();
			
			ContainerInfo info = containerDao.queryForFirst(query);
		} catch (SQLException e) {
			// A database error while reading the container info is passed to postToUiThread rather
			// than thrown.
			postToUiThread();
		}
		
		super.onCreate(savedInstanceState);
		// getBucketSuggestions reads this field, so it must be set before any suggestions are
		// requested.
		bucketRepository = new EntityDatabaseHelper(getApplicationContext(), 23);

		findViewById(R.id.manage_content).setOnClickListener(
				new OpenSearchClickListener(this));
		findViewById(R.id.settings).setOnClickListener(
				new BucketListSettingsClickListener(this));
	}

	@Override
	public final List getBucketSuggestions(CharSequence c) {
		final PresentationSearchCriteria criteria = new PresentationSearchCriteria();
		// A LinkedHashSet drops repeated bucket names while keeping first-seen order; for example
		// rows with buckets A, B, A yield [A, B, Other Events]. "Other Events" goes last unless a
		// row already used that name, in which case it keeps its earlier position.
		Set<String> finalBucketList = new LinkedHashSet<String>();
		criteria.putSessionParam("eventBucket", "");
		criteria.addScheduleCodes("eventBucket");
		criteria.addFieldValue("eventBucket");
		criteria.multiField = true;
		for (AppInfo entity : (List<AppInfo>) bucketRepository.query(criteria)) {
			finalBucketList.add(entity.getEventBucket());
		}
		finalBucketList.add("Other Events");
		return new ArrayList<String>(finalBucketList);
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		Intent intent = new Intent(this, ContainerSearchActivity.class);
		// Requires showResults to have run, since the chosen bucket name is read from the adapter
		// it stores; the name travels as the "bucketExtra" extra.
		intent.putExtra("bucketExtra", (String) bucketAdapter.getItem(position));
		startActivity(intent);
	}

	@Override
	public final void onResume() {
		resetAppState();
		super.onResume();
	}

	@Override
	public final void showResults(List li) {
		final ArrayAdapter<Object> bucketAdapter = new ArrayAdapter<Object>(this, R.layout.bucket_row, R.id.list_content,li);
		this.bucketAdapter = bucketAdapter;
		setListAdapter(bucketAdapter);
	}

	@Override
	public final boolean isHeaderEnabled() {
		return false;
	}

	@Override
	public final boolean isSortEnabled() {
		return false;
	}

	@Override
	public final boolean isFilterEnabled() {
		return false;
	}

	@Override
	public final void initViews() {
		bannerLoader = new HeaderBannerBuilder(BelraRoApplication.getContainerInfo(),
				appCacheHelper).build("Event");
	}

	@Override
	public final int getLayoutId() {
		return R.layout.container_search;
	}

	public void gotoSettings(View v) {
		ActivityLauncher.openSettings(this, 1);
	}
}
