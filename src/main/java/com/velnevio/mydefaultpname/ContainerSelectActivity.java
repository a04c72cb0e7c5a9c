/*
 * Lists the containers encoded in the first stored container record and opens
 * ContainerLoadActivity when one is picked. onCreate looks up that record, loadItems parses its
 * containers string into parallel ID and name lists, and showItems shows the names.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.database.EntityDatabaseHelper;
import app.navigation.ActivityLauncher;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder;

import java.util.ArrayList;
import java.util.List;

import toolbar.ToolbarConfig;

/**
 * Lets the user pick one of the containers listed in the container info
 */
public class ContainerSelectActivity extends BaseActivity
{
	public ContainerInfo containerInfo = null;
	
	/**
	 * Parallel lists filled by loadItems: index i of containerIds belongs to index i of
	 * containerNames.
	 */
	public final ArrayList containerIds = new ArrayList();
	public final ArrayList containerNames = new ArrayList();
	
	@Override
	public final boolean isSearchEnabled() {
		return false;
	}

	@Override
	public final boolean isRefreshEnabled() {
		return false;
	}

	@Override
	public final boolean isFooterEnabled() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return com.velnevio.hmpevents.R.layout.container_select;
	}
	
	@Override
	public final void setupViews() {
		// Initialize action bar menu tools
		optionsMenuHelper = new ToolbarConfig(3, getConference2());

		// Initialize banner
		HeaderBannerBuilder bDb = new HeaderBannerBuilder(BelraRoApplication.getContainerInfo(), appCacheHelper);
		bannerLoader = bDb.build("Event");
	}
	
	

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		EntityDatabaseHelper containerSource = new EntityDatabaseHelper((Context) this, 9);
		// Empty criteria, so the first container record found is used, whatever its content.
		containerInfo = (ContainerInfo) containerSource.findFirst(new PresentationSearchCriteria());
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public final List loadItems(CharSequence constraint) {
		String containers = containerInfo.getContainers();
		
		// Cleared first so a repeated load does not append the same containers twice.
		containerIds.clear();
		containerNames.clear();
		// The format is id,name entries joined by ";", so "a,First;b,Second" gives IDs a and b and
		// names First and Second; an entry without a comma makes split[1] throw.
		for(String container : containers.split(";")){
			String[] split = container.split(",");
			containerIds.add(split[0]);
			containerNames.add(split[1]);
		}
		
		return containerNames;
	}

	@Override
	public final void showItems(List filteredItems) {
		ArrayAdapter adapter = new ArrayAdapter(this, com.velnevio.hmpevents.R.layout.container_select_row, com.velnevio.hmpevents.R.id.list_content, filteredItems);
		applyAdapter(adapter);
	}

	@Override
	public final void onItemClick(AdapterView l, View v, int position, long id) {
		// Every row opens the same screen; no extra carries the chosen position or ID.
		Intent exhibListView = new Intent(ContainerSelectActivity.this, ContainerLoadActivity.class);
		startActivity(exhibListView);
	}

	public void gotoSettings(View button) {
		ActivityLauncher.openSettings(this, 1);
	}
}
