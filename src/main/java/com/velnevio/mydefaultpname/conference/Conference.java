package com.velnevio.mydefaultpname.conference;

import app.database2.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

/**
 * One event as the screens see it: the signed-in account, the event's config, its app entry and
 * the device settings.
 */
public class Conference implements Serializable {

	private final AccountDetails account;
	private ConfigInfo config;
	private final AppInfo app;
	private final SettingsInfo settings;

	public Conference(AccountDetails account, ConfigInfo config, AppInfo app, SettingsInfo settings) {
		this.account = account;
		this.config = config;
		this.app = app;
		this.settings = settings;
	}

	/**
	 * Loads the stored rows of the given event from the app's shared database helper, which the
	 * app opens at start; a part that is not stored stays null.
	 */
	public static Conference getConference(String eventId) {
		EventDatabaseHelper helper = EventDatabaseHelper.instance;
		try {
			AccountDetails account = first(helper, AccountDetails.class, eventId);
			ConfigInfo config = first(helper, ConfigInfo.class, eventId);
			AppInfo app = (AppInfo) helper.getDao(AppInfo.class).queryBuilder()
					.where().eq("eventID", eventId).queryForFirst();
			List settings = helper.getDao(SettingsInfo.class).queryForAll();
			return new Conference(account, config, app,
					settings.isEmpty() ? null : (SettingsInfo) settings.get(0));
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	private static <T> T first(EventDatabaseHelper helper, Class<T> type, String eventId) throws SQLException {
		Dao<T, ?> dao = helper.getDao(type);
		return dao.queryBuilder().where().eq("appEventID", eventId).queryForFirst();
	}

	public AccountDetails getAccount() {
		return account;
	}

	public ConfigInfo getConfig() {
		return config;
	}

	public void setConfig(ConfigInfo config) {
		this.config = config;
	}

	public AppInfo getApp() {
		return app;
	}

	public SettingsInfo getSettings() {
		return settings;
	}

	/**
	 * The event and client ids come from the account, as downloaded for this event.
	 */
	public String getEventId() {
		return account == null ? (app == null ? null : app.getEventID()) : account.getAppEventID();
	}

	public String getClientId() {
		return account == null ? (app == null ? null : app.getClientID()) : account.getAppClientID();
	}

	public String getEventID() {
		return getEventId();
	}

	public String getClientID() {
		return getClientId();
	}

	/** The event's navigation colours, from its config (white on black without one). */
	public int getNavigationForegroundColor() {
		return config == null ? android.graphics.Color.WHITE : config.getNavigationForegroundColor();
	}

	public int getNavigationBackgroundColor() {
		return config == null ? android.graphics.Color.BLACK : config.getNavigationBackgroundColor();
	}
}
