package com.velnevio.mydefaultpname.container;

import android.app.Activity;
import android.content.Intent;

import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;

import app.navigation.ActivityLauncher;
import app.navigation.IntentHelper;

public final class ContainerNavigator {
	
	/**
	 * The destination that opens the stored event list (the event finder, JanusLoadActivity)
	 * rather than a container's download: the default container type, which navigate also sends
	 * there.
	 */
	public static final int LOAD_STORED = ContainerInfo.YEAR;

	public final int destination;
	public final String containerEventId;
	
	public ContainerNavigator(int destination, String containerEventId) {
		this.destination = destination;
		this.containerEventId = containerEventId;
	}

	/**
	 * hasBeenProcessed only affects ALL; a processed ALL falls through to the checks below and,
	 * matching none of them, ends at the launcher.
	 */
	public final void navigate(Activity activity, boolean hasBeenProcessed) {
		/*	The destination decides where the container goes:
		 * 
		 * 	ALL opens the search unless already processed.
		 * 	0 opens the Tile Wall.
		 *  MY_EVENTS and AUDIENCE open the delegated activity.
		 *  TOPIC opens the Banner Wall.
		 *  Anything else falls back to the launcher.
		 */
		if (destination == ContainerInfo.ALL && !hasBeenProcessed) {				
			Intent toSearch = new Intent(activity, ContainerSearchActivity.class);
			toSearch.putExtra("containerEventIdExtra", containerEventId);
			activity.startActivity(toSearch);
		}
		else if (destination == 0) {
			Intent toWall = new Intent(activity, ContainerTileWallActivity.class);
			// The tile wall reads containerEventIdExtra to choose which stored container to show.
			toWall.putExtra("hasBuckets", true);
			toWall.putExtra("containerEventIdExtra", containerEventId);
			activity.startActivity(toWall);
		}
		else if (destination == ContainerInfo.MY_EVENTS) {
			IntentHelper.getInstance();
			Intent intent = new Intent(activity, DelegatedActivity.class);
			intent.putExtra("activityDelegateExtraId", 1);
			activity.startActivity(intent);
		}
		else if (destination == ContainerInfo.AUDIENCE) {
			IntentHelper.getInstance();
			Intent intent = new Intent(activity, DelegatedActivity.class);
			intent.putExtra("activityDelegateExtraId", 2);
			activity.startActivity(intent);
		}
		else if (destination == ContainerInfo.TOPIC) {
			activity.startActivity(new Intent(activity, BannerActivity.class));
		}
		else {
			ActivityLauncher.openJanusLoad(activity);
		}
	}
}
