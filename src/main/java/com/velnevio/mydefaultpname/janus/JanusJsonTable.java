/*
 * ORMLite row of table JanusJsonTable holding hex colours, look-ahead and look-back days,
 * endpoints, timers and a menu as JSON text, all in flat string columns. Numbers are kept as
 * strings too, so a reader must parse days and timers and cope with blank or non-numeric text.
 * Each column has one plain getter and setter with no checks.
 */
package com.velnevio.mydefaultpname.janus;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "JanusJsonTable")
public class JanusJsonTable implements Serializable {

	/**
	 * Assigned by the database when the row is created; a new object holds 0 until then.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	/**
	 * Hex colour text; JanusJson.colorOf accepts such text with or without a leading '#' and falls
	 * back to a fixed colour when it is blank or cannot be parsed.
	 */
	@DatabaseField(columnName = "backgroundHexColor")
	private String backgroundHexColor;

	@DatabaseField(columnName = "buttonHexColor")
	private String buttonHexColor;

	@DatabaseField(columnName = "buttonIconHexColor")
	private String buttonIconHexColor;

	@DatabaseField(columnName = "buttonTextHexColor")
	private String buttonTextHexColor;

	/**
	 * Day counts are text; JanusJson turns text of this kind into an int by trimming and
	 * toIntOrNull, so " 7 " gives 7 and "seven" gives 0.
	 */
	@DatabaseField(columnName = "daysLookAhead")
	private String daysLookAhead;

	@DatabaseField(columnName = "daysLookBack")
	private String daysLookBack;

	@DatabaseField(columnName = "eventEndpoint")
	private String eventEndpoint;

	@DatabaseField(columnName = "externalLogin")
	private String externalLogin;

	/**
	 * Timers are strings here but Ints in JanusJson (updateTimer, externalLoginTimer, 0 when
	 * missing), so values between the two types pass as text.
	 */
	@DatabaseField(columnName = "externalLoginTimer")
	private String externalLoginTimer;

	@DatabaseField(columnName = "menuBgHexColor")
	private String menuBgHexColor;

	@DatabaseField(columnName = "menuFgHexColor")
	private String menuFgHexColor;

	@DatabaseField(columnName = "navigationBackgroundHexColor")
	private String navigationBackgroundHexColor;

	@DatabaseField(columnName = "navigationForegroundHexColor")
	private String navigationForegroundHexColor;

	/**
	 * Menu as JSON text, the form JanusJson.convertJsonMenu writes from its parsed menus; when
	 * those menus are null it writes null.
	 */
	@DatabaseField(columnName = "secondaryMenuJson")
	private String secondaryMenuJson;

	@DatabaseField(columnName = "updateTimer")
	private String updateTimer;

	public String getBackgroundHexColor() {
		return backgroundHexColor;
	}

	public void setBackgroundHexColor(String backgroundHexColor) {
		this.backgroundHexColor = backgroundHexColor;
	}

	public String getButtonHexColor() {
		return buttonHexColor;
	}

	public void setButtonHexColor(String buttonHexColor) {
		this.buttonHexColor = buttonHexColor;
	}

	public String getButtonIconHexColor() {
		return buttonIconHexColor;
	}

	public void setButtonIconHexColor(String buttonIconHexColor) {
		this.buttonIconHexColor = buttonIconHexColor;
	}

	public String getButtonTextHexColor() {
		return buttonTextHexColor;
	}

	public void setButtonTextHexColor(String buttonTextHexColor) {
		this.buttonTextHexColor = buttonTextHexColor;
	}

	public String getDaysLookAhead() {
		return daysLookAhead;
	}

	public void setDaysLookAhead(String daysLookAhead) {
		this.daysLookAhead = daysLookAhead;
	}

	public String getDaysLookBack() {
		return daysLookBack;
	}

	public void setDaysLookBack(String daysLookBack) {
		this.daysLookBack = daysLookBack;
	}

	public String getEventEndpoint() {
		return eventEndpoint;
	}

	public void setEventEndpoint(String eventEndpoint) {
		this.eventEndpoint = eventEndpoint;
	}

	public String getExternalLogin() {
		return externalLogin;
	}

	public void setExternalLogin(String externalLogin) {
		this.externalLogin = externalLogin;
	}

	public String getExternalLoginTimer() {
		return externalLoginTimer;
	}

	public void setExternalLoginTimer(String externalLoginTimer) {
		this.externalLoginTimer = externalLoginTimer;
	}

	public String getMenuBgHexColor() {
		return menuBgHexColor;
	}

	public void setMenuBgHexColor(String menuBgHexColor) {
		this.menuBgHexColor = menuBgHexColor;
	}

	public String getMenuFgHexColor() {
		return menuFgHexColor;
	}

	public void setMenuFgHexColor(String menuFgHexColor) {
		this.menuFgHexColor = menuFgHexColor;
	}

	public String getNavigationBackgroundHexColor() {
		return navigationBackgroundHexColor;
	}

	public void setNavigationBackgroundHexColor(String navigationBackgroundHexColor) {
		this.navigationBackgroundHexColor = navigationBackgroundHexColor;
	}

	public String getNavigationForegroundHexColor() {
		return navigationForegroundHexColor;
	}

	public void setNavigationForegroundHexColor(String navigationForegroundHexColor) {
		this.navigationForegroundHexColor = navigationForegroundHexColor;
	}

	public String getSecondaryMenuJson() {
		return secondaryMenuJson;
	}

	public void setSecondaryMenuJson(String secondaryMenuJson) {
		this.secondaryMenuJson = secondaryMenuJson;
	}

	public String getUpdateTimer() {
		return updateTimer;
	}

	public void setUpdateTimer(String updateTimer) {
		this.updateTimer = updateTimer;
	}
}
