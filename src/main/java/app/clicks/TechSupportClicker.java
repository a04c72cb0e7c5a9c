package app.clicks;

import android.app.Activity;

import com.velnevio.mydefaultpname.BelraRoApplication;

import app.navigation.ActivityLauncher;

/**
 * The technical-support button of ItemHolder: opens the support page of the current event, the
 * page the login screens' technical support link opens.
 */
public final class TechSupportClicker {
	public final Activity activity;

	public TechSupportClicker(Activity activity) {
		this.activity = activity;
	}

	public void click() {
		ActivityLauncher.openLink(activity, "https://support.example/app/support/index.asp?EventID="
				+ BelraRoApplication.getAppInfo().getEventID() + "&aid=0");
	}
}
