/*
 * Maps one event's app settings to the ORMLite table "AppInfo": event details, login and
 * account-creation options, banner, splash and menu images, navigation colours, timers and server
 * addresses. Apart from the generated id and the loggedIn flag, every column is a string, so
 * flags, numbers, times and colours are kept as text. Only the helper methods turn them into
 * values: "1" for a set flag, the first comma-separated entry of timers for the banner time, unix
 * seconds for the event's running window, and colour strings parsed with Android's Color with
 * fixed fallbacks. The other members only read or write one column.
 */
package com.velnevio.mydefaultpname.apps;

import android.graphics.Color;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "AppInfo")
public class AppInfo implements Serializable {

	@DatabaseField(columnName = "altLogInUrl")
	private String altLogInUrl;

	@DatabaseField(columnName = "clientID")
	private String clientID;

	@DatabaseField(columnName = "createAccountPW")
	private String createAccountPW;

	@DatabaseField(columnName = "createAccountUrl")
	private String createAccountUrl;

	@DatabaseField(columnName = "eventAlbumCover")
	private String eventAlbumCover;

	@DatabaseField(columnName = "eventAudience")
	private String eventAudience;

	@DatabaseField(columnName = "eventBucket")
	private String eventBucket;

	@DatabaseField(columnName = "eventCode")
	private String eventCode;

	@DatabaseField(columnName = "eventCreateAccStyle")
	private String eventCreateAccStyle;

	@DatabaseField(columnName = "eventID")
	private String eventID;

	@DatabaseField(columnName = "eventLoginStyle")
	private String eventLoginStyle;

	@DatabaseField(columnName = "eventName")
	private String eventName;

	@DatabaseField(columnName = "eventTopic")
	private String eventTopic;

	@DatabaseField(columnName = "forgotPasswordUrl")
	private String forgotPasswordUrl;

	/**
	 * The database assigns the id when a new row is created; a fresh object holds 0 until then.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "landBanner")
	private String landBanner;

	/**
	 * Kept as text such as "#3366CC"; hasLoginButtonColor checks that it is set at all, and
	 * getLoginBtnColor turns it into a colour int.
	 */
	@DatabaseField(columnName = "loginBtnColor")
	private String loginBtnColor;

	@DatabaseField(columnName = "loginLabels")
	private String loginLabels;

	@DatabaseField(columnName = "loginPWcase")
	private String loginPWcase;

	@DatabaseField(columnName = "loginPWhide")
	private String loginPWhide;

	@DatabaseField(columnName = "portBanner")
	private String portBanner;

	/**
	 * Unix time in seconds, as text, paired with endUnixTimeStamp; isCurrentlyGoingOn parses both
	 * and multiplies by 1000 to get milliseconds.
	 */
	@DatabaseField(columnName = "startUnixTimeStamp")
	private String startUnixTimeStamp;

	@DatabaseField(columnName = "wifiPassword")
	private String wifiPassword;

	/**
	 * The only boolean column, so unlike the "1"-valued text flags it is read and written
	 * directly.
	 */
	@DatabaseField(columnName = "loggedIn")
	private boolean loggedIn;

	@DatabaseField(columnName = "bannerJson")
	private String bannerJson;

	@DatabaseField(columnName = "endUnixTimeStamp")
	private String endUnixTimeStamp;

	@DatabaseField(columnName = "eventCity")
	private String eventCity;

	@DatabaseField(columnName = "eventDate")
	private String eventDate;

	@DatabaseField(columnName = "eventDescription")
	private String eventDescription;

	@DatabaseField(columnName = "eventEndDate")
	private String eventEndDate;

	@DatabaseField(columnName = "eventFilterCode")
	private String eventFilterCode;

	@DatabaseField(columnName = "eventStartDate")
	private String eventStartDate;

	@DatabaseField(columnName = "eventState")
	private String eventState;

	@DatabaseField(columnName = "eventWebsite")
	private String eventWebsite;

	@DatabaseField(columnName = "janusEventId")
	private String janusEventId;

	@DatabaseField(columnName = "landMenu")
	private String landMenu;

	@DatabaseField(columnName = "landSplash")
	private String landSplash;

	@DatabaseField(columnName = "landSponsorSplash")
	private String landSponsorSplash;

	@DatabaseField(columnName = "loginQr")
	private String loginQr;

	@DatabaseField(columnName = "loginUrl")
	private String loginUrl;

	@DatabaseField(columnName = "openingImageTint")
	private String openingImageTint;

	/**
	 * The Java field order is stored in the column "ordering", since ORDER is an SQL keyword;
	 * getOrder and setOrder still use the field name.
	 */
	@DatabaseField(columnName = "ordering")
	private String order;

	@DatabaseField(columnName = "portMenu")
	private String portMenu;

	@DatabaseField(columnName = "portSplash")
	private String portSplash;

	@DatabaseField(columnName = "portSponsorSplash")
	private String portSponsorSplash;

	@DatabaseField(columnName = "serverUrl")
	private String serverUrl;

	@DatabaseField(columnName = "showForgotPassword")
	private String showForgotPassword;

	@DatabaseField(columnName = "skipEvent")
	private String skipEvent;

	/**
	 * Comma-separated numbers; only the first is read here, by getBannerScreenTimer.
	 */
	@DatabaseField(columnName = "timers")
	private String timers;

	@DatabaseField(columnName = "turboLogin")
	private String turboLogin;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "launchpadUrl")
	private String launchpadUrl;

	@DatabaseField(columnName = "database2")
	private String database2;

	@DatabaseField(columnName = "navigation")
	private String navigation;

	@DatabaseField(columnName = "shared")
	private String shared;

	/**
	 * True only for a non-null value with at least one non-blank character: null, "" and "   " all
	 * give false, while "#000000" gives true.
	 */
	public boolean hasLoginButtonColor() {
		return loginBtnColor != null && loginBtnColor.trim().length() > 0;
	}

	/**
	 * Only the exact text "1" counts; null, "0", "true" or " 1" with a space give false, and
	 * calling equals on the literal keeps a null column from throwing.
	 */
	public boolean hasLoginQr() {
		return "1".equals(loginQr);
	}

	/**
	 * Same rule as hasLoginQr: the flag is on only when the column holds exactly "1".
	 */
	public boolean showForgotPassword() {
		return "1".equals(showForgotPassword);
	}

	/**
	 * How long the opening banner stays up, in milliseconds: the first number of the "timers"
	 * setting (comma separated); 3000 when none is set or it is no number.
	 */
	public long getBannerScreenTimer() {
		// Every failure lands in the catch: a null timers throws on split, "" splits into one
		// empty entry that parseLong rejects, and text like "abc" is no number.
		try {
			// Example: "5000, 8000" splits into "5000" and " 8000", and the first gives 5000 ms; a
			// leading space, as in " 4000", is removed by trim.
			return Long.parseLong(timers.split(",")[0].trim());
		} catch (Exception e) {
			return 3000L;
		}
	}

	/**
	 * Whether now lies between the event's start and end (unix seconds). With wholeDays the start
	 * counts from the beginning of its day and the end to the end of its day, so every event day
	 * counts as going on. False when either time is missing or no number.
	 */
	public boolean isCurrentlyGoingOn(boolean wholeDays) {
		long start;
		long end;
		// Both times must parse before any comparison; a null or non-numeric start or end ends in
		// the catch. Seconds become milliseconds, e.g. 1700000000 turns into 1700000000000.
		try {
			start = Long.parseLong(startUnixTimeStamp.trim()) * 1000L;
			end = Long.parseLong(endUnixTimeStamp.trim()) * 1000L;
		} catch (Exception e) {
			return false;
		}
		// Calendar.getInstance uses the device's default time zone, so the day boundaries below
		// are local midnights.
		if (wholeDays) {
			java.util.Calendar day = java.util.Calendar.getInstance();
			// The start moves back to midnight of its own day: an event starting at 10:00 counts
			// from 00:00.
			day.setTimeInMillis(start);
			day.set(java.util.Calendar.HOUR_OF_DAY, 0);
			day.set(java.util.Calendar.MINUTE, 0);
			day.set(java.util.Calendar.SECOND, 0);
			day.set(java.util.Calendar.MILLISECOND, 0);
			start = day.getTimeInMillis();
			day.setTimeInMillis(end);
			day.set(java.util.Calendar.HOUR_OF_DAY, 0);
			day.set(java.util.Calendar.MINUTE, 0);
			day.set(java.util.Calendar.SECOND, 0);
			day.set(java.util.Calendar.MILLISECOND, 0);
			// Adding through DAY_OF_MONTH carries over month and year ends, so an end on 31
			// January moves to midnight of 1 February.
			day.add(java.util.Calendar.DAY_OF_MONTH, 1);
			// One millisecond less makes the end 23:59:59.999 of the end day, so the following
			// midnight falls outside the window.
			end = day.getTimeInMillis() - 1;
		}
		long now = System.currentTimeMillis();
		// Both bounds are inclusive. Example: an event runs from day D at 10:00 to D+1 at 16:00.
		// At 08:00 on D, the call gives true with wholeDays and false without; at 18:00 on D+1 it
		// is the same.
		return now >= start && now <= end;
	}

	/**
	 * Stored as text like the other colours, and read only through getNavBgColor, which parses it
	 * on each call.
	 */
	@DatabaseField(columnName = "navBgColor")
	private String navBgColor;

	@DatabaseField(columnName = "navFgColor")
	private String navFgColor;

	/**
	 * The navigation colours are stored as colour strings ("#RRGGBB"); the screens take them as
	 * colour ints. One that does not parse gives black for the background, white for the text.
	 */
	public int getNavBgColor() {
		// Example: "#1A2B3C" gives the opaque int 0xFF1A2B3C, while null, "" or any unreadable
		// text gives Color.BLACK.
		return parseColor(navBgColor, Color.BLACK);
	}

	public int getNavFgColor() {
		// The text colour falls back to white instead, so an unset navFgColor gives Color.WHITE.
		return parseColor(navFgColor, Color.WHITE);
	}

	public void setNavBgColor(String navBgColor) {
		this.navBgColor = navBgColor;
	}

	public void setNavFgColor(String navFgColor) {
		this.navFgColor = navFgColor;
	}

	/**
	 * Color.parseColor reads "#RRGGBB" and "#AARRGGBB" and throws IllegalArgumentException on
	 * other text. Catching RuntimeException also covers the NullPointerException from trim on a
	 * null column and the index error on "", so every bad value ends at fallback.
	 */
	private static int parseColor(String color, int fallback) {
		try {
			return Color.parseColor(color.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	public String getAltLogInUrl() {
		return altLogInUrl;
	}

	public void setAltLogInUrl(String altLogInUrl) {
		this.altLogInUrl = altLogInUrl;
	}

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public String getCreateAccountPW() {
		return createAccountPW;
	}

	public void setCreateAccountPW(String createAccountPW) {
		this.createAccountPW = createAccountPW;
	}

	public String getCreateAccountUrl() {
		return createAccountUrl;
	}

	public void setCreateAccountUrl(String createAccountUrl) {
		this.createAccountUrl = createAccountUrl;
	}

	public String getEventAlbumCover() {
		return eventAlbumCover;
	}

	public void setEventAlbumCover(String eventAlbumCover) {
		this.eventAlbumCover = eventAlbumCover;
	}

	public String getEventAudience() {
		return eventAudience;
	}

	public void setEventAudience(String eventAudience) {
		this.eventAudience = eventAudience;
	}

	public String getEventBucket() {
		return eventBucket;
	}

	public void setEventBucket(String eventBucket) {
		this.eventBucket = eventBucket;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getEventCreateAccStyle() {
		return eventCreateAccStyle;
	}

	public void setEventCreateAccStyle(String eventCreateAccStyle) {
		this.eventCreateAccStyle = eventCreateAccStyle;
	}

	public String getEventID() {
		return eventID;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	public String getEventLoginStyle() {
		return eventLoginStyle;
	}

	public void setEventLoginStyle(String eventLoginStyle) {
		this.eventLoginStyle = eventLoginStyle;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventTopic() {
		return eventTopic;
	}

	public void setEventTopic(String eventTopic) {
		this.eventTopic = eventTopic;
	}

	public String getForgotPasswordUrl() {
		return forgotPasswordUrl;
	}

	public void setForgotPasswordUrl(String forgotPasswordUrl) {
		this.forgotPasswordUrl = forgotPasswordUrl;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLandBanner() {
		return landBanner;
	}

	public void setLandBanner(String landBanner) {
		this.landBanner = landBanner;
	}

	/** The login buttons' colour (hasLoginButtonColor() tells whether the event sets one). */
	public int getLoginBtnColor() {
		// Returns Color.BLACK even when nothing is set, so telling an unset colour from a set
		// black one needs hasLoginButtonColor.
		return parseColor(loginBtnColor, Color.BLACK);
	}

	/**
	 * Takes the colour as text; blank text leaves hasLoginButtonColor false.
	 */
	public void setLoginBtnColor(String loginBtnColor) {
		this.loginBtnColor = loginBtnColor;
	}

	public String getLoginLabels() {
		return loginLabels;
	}

	public void setLoginLabels(String loginLabels) {
		this.loginLabels = loginLabels;
	}

	public String getLoginPWcase() {
		return loginPWcase;
	}

	public void setLoginPWcase(String loginPWcase) {
		this.loginPWcase = loginPWcase;
	}

	public String getLoginPWhide() {
		return loginPWhide;
	}

	public void setLoginPWhide(String loginPWhide) {
		this.loginPWhide = loginPWhide;
	}

	public String getPortBanner() {
		return portBanner;
	}

	public void setPortBanner(String portBanner) {
		this.portBanner = portBanner;
	}

	/**
	 * Returns the raw text in seconds, not the milliseconds that isCurrentlyGoingOn works with.
	 */
	public String getStartUnixTimeStamp() {
		return startUnixTimeStamp;
	}

	public void setStartUnixTimeStamp(String startUnixTimeStamp) {
		this.startUnixTimeStamp = startUnixTimeStamp;
	}

	public String getWifiPassword() {
		return wifiPassword;
	}

	public void setWifiPassword(String wifiPassword) {
		this.wifiPassword = wifiPassword;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public String getBannerJson() {
		return bannerJson;
	}

	public void setBannerJson(String bannerJson) {
		this.bannerJson = bannerJson;
	}

	/**
	 * End time as unix seconds in text; in this class it is read only by isCurrentlyGoingOn.
	 */
	public void setEndUnixTimeStamp(String endUnixTimeStamp) {
		this.endUnixTimeStamp = endUnixTimeStamp;
	}

	public void setEventCity(String eventCity) {
		this.eventCity = eventCity;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}

	public void setEventEndDate(String eventEndDate) {
		this.eventEndDate = eventEndDate;
	}

	public void setEventFilterCode(String eventFilterCode) {
		this.eventFilterCode = eventFilterCode;
	}

	public void setEventStartDate(String eventStartDate) {
		this.eventStartDate = eventStartDate;
	}

	public void setEventState(String eventState) {
		this.eventState = eventState;
	}

	public void setEventWebsite(String eventWebsite) {
		this.eventWebsite = eventWebsite;
	}

	public void setJanusEventId(String janusEventId) {
		this.janusEventId = janusEventId;
	}

	public String getLandMenu() {
		return landMenu;
	}

	public void setLandMenu(String landMenu) {
		this.landMenu = landMenu;
	}

	public String getLandSplash() {
		return landSplash;
	}

	public void setLandSplash(String landSplash) {
		this.landSplash = landSplash;
	}

	public String getLandSponsorSplash() {
		return landSponsorSplash;
	}

	public void setLandSponsorSplash(String landSponsorSplash) {
		this.landSponsorSplash = landSponsorSplash;
	}

	/**
	 * hasLoginQr reports true only after this is given exactly "1".
	 */
	public void setLoginQr(String loginQr) {
		this.loginQr = loginQr;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public void setOpeningImageTint(String openingImageTint) {
		this.openingImageTint = openingImageTint;
	}

	/**
	 * Returns the value stored in the "ordering" column.
	 */
	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getPortMenu() {
		return portMenu;
	}

	public void setPortMenu(String portMenu) {
		this.portMenu = portMenu;
	}

	public String getPortSplash() {
		return portSplash;
	}

	public void setPortSplash(String portSplash) {
		this.portSplash = portSplash;
	}

	public String getPortSponsorSplash() {
		return portSponsorSplash;
	}

	public void setPortSponsorSplash(String portSponsorSplash) {
		this.portSponsorSplash = portSponsorSplash;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/**
	 * showForgotPassword() returns true only when this is given exactly "1".
	 */
	public void setShowForgotPassword(String showForgotPassword) {
		this.showForgotPassword = showForgotPassword;
	}

	public void setSkipEvent(String skipEvent) {
		this.skipEvent = skipEvent;
	}

	/**
	 * Example: "6000,3000" makes getBannerScreenTimer return 6000.
	 */
	public void setTimers(String timers) {
		this.timers = timers;
	}

	public String getTurboLogin() {
		return turboLogin;
	}

	public void setTurboLogin(String turboLogin) {
		this.turboLogin = turboLogin;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getLaunchpadUrl() {
		return launchpadUrl;
	}

	public void setLaunchpadUrl(String launchpadUrl) {
		this.launchpadUrl = launchpadUrl;
	}

	public String getDatabase2() {
		return database2;
	}

	public void setDatabase2(String database2) {
		this.database2 = database2;
	}

	public String getNavigation() {
		return navigation;
	}

	public void setNavigation(String navigation) {
		this.navigation = navigation;
	}

	public String getShared() {
		return shared;
	}

	public void setShared(String shared) {
		this.shared = shared;
	}
}
