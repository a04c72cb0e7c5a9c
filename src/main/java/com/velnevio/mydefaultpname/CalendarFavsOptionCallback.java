package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.j256.ormlite.dao.Dao;

import app.database2.EventDatabaseHelper;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;
import permissions.PermissionCallback;

import java.sql.SQLException;

/**
 * The calendar permission request of CalendarFavsSelectionActivity's buttons: once the calendar
 * may be read and written, the chosen option (1 = bookmarks to the calendar, 2 = with alarms) is
 * saved as answered and the screen finishes through the bookmark sync. A refusal leaves the user
 * on the prompt.
 */
public final class CalendarFavsOptionCallback implements PermissionCallback {
	public final CalendarFavsSelectionActivity activity;
	public final int option;
	public final int requestCode;

	public CalendarFavsOptionCallback(CalendarFavsSelectionActivity activity, int option, int requestCode) {
		this.activity = activity;
		this.option = option;
		this.requestCode = requestCode;
	}

	@Override
	public int getRequestCode() {
		return requestCode;
	}

	@Override
	public void onGranted() {
		SettingsInfo settings = activity.getSettingsInfo();
		if (settings != null) {
			settings.setCalendarFavsOption(option);
			settings.setCalendarOptionSet(true);
			Dao<SettingsInfo, String> settingsDao = EventDatabaseHelper
					.getInstance(activity).daoFor(SettingsInfo.class);
			try {
				settingsDao.update(settings);
			} catch (SQLException e) {
				ErrorLoggerKt.recordException(e);
			}
		}
		activity.finishAfterSync();
	}
}
