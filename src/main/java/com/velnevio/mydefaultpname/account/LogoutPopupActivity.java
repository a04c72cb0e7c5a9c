/*
 * Shows a logout dialog that touching outside or pressing back cannot dismiss, queues cleanup of
 * the event's data once, and waits for a LogoutEvent on EventBus. When that event arrives it
 * clears cached info, finishes every activity in the task's affinity and navigates to the saved
 * home container. Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.velnevio.mydefaultpname.account;

import android.app.Activity;
import android.os.Bundle;

import androidx.work.PreferenceStore;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.container.ContainerNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.navigation.ActivityLauncher;

public class LogoutPopupActivity extends Activity {

	/**
	 * Saved under the key alradyStarted so a recreated instance does not queue the cleanup twice;
	 * the key is spelled the same in onCreate and onSaveInstanceState.
	 */
	public boolean alreadyStarted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(false);
		EventBus.getDefault().register(this);
		setContentView(R.layout.logout_dialog);
		if (savedInstanceState != null) {
			alreadyStarted = savedInstanceState.getBoolean("alradyStarted");
		}
		if (!alreadyStarted) {
			alreadyStarted = true;
			ActivityLauncher.enqueueCleanData(getIntent()
					.getStringExtra("eventId"));
		}
	}

	@Override
	public void onBackPressed() {
		// prevent back button in this screen
	}

	@Subscribe(priority = 10)
	public void onEvent(LogoutEvent event) {
		BelraRoApplication.clearCachedInfo();
		finishAffinity();

		// Go back to home container
		int type = PreferenceStore.getPreferences().getInt("loadedContainerType", 2);
		// The container type defaults to 2 when no loadedContainerType preference is saved.
		ContainerNavigator navigator = new ContainerNavigator(
				type, "7380");
		navigator.navigate(this, true);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("alradyStarted", alreadyStarted);
	}
}
