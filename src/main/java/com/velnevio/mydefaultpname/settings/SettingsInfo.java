/*
 * Holds a set of settings as one ORMLite row in the SettingsInfo table: seven values behind plain
 * getters and setters, plus a generated id.
 */
package com.velnevio.mydefaultpname.settings;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "SettingsInfo")
public class SettingsInfo implements Serializable {

	/**
	 * ORMLite assigns the id when the row is created and it is 0 before that; no getter or setter
	 * exposes it, so rows are reached by query rather than by id through this class.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	/**
	 * Every boolean starts false and calendarFavsOption starts 0, so a newly built SettingsInfo
	 * reads as all options off until its setters run.
	 */
	@DatabaseField(columnName = "wifiOnly")
	private boolean wifiOnly;

	@DatabaseField(columnName = "calendarFavsOption")
	private int calendarFavsOption;

	@DatabaseField(columnName = "containerJsonTesting")
	private boolean containerJsonTesting;

	@DatabaseField(columnName = "retinaSlidesWhenAvailable")
	private boolean retinaSlidesWhenAvailable;

	/**
	 * The three "...Set" flags are columns separate from the values beside them; nothing here
	 * changes one when the other is set, so callers must update both.
	 */
	@DatabaseField(columnName = "wifiDownloadSet")
	private boolean wifiDownloadSet;

	@DatabaseField(columnName = "retinaSlidesOptionSet")
	private boolean retinaSlidesOptionSet;

	@DatabaseField(columnName = "calendarOptionSet")
	private boolean calendarOptionSet;

	public boolean isWifiOnly() {
		return wifiOnly;
	}

	public void setWifiOnly(boolean wifiOnly) {
		this.wifiOnly = wifiOnly;
	}

	public int getCalendarFavsOption() {
		return calendarFavsOption;
	}

	public void setCalendarFavsOption(int calendarFavsOption) {
		this.calendarFavsOption = calendarFavsOption;
	}

	public boolean isContainerJsonTesting() {
		return containerJsonTesting;
	}

	public void setContainerJsonTesting(boolean containerJsonTesting) {
		this.containerJsonTesting = containerJsonTesting;
	}

	public boolean isRetinaSlidesWhenAvailable() {
		return retinaSlidesWhenAvailable;
	}

	public void setRetinaSlidesWhenAvailable(boolean retinaSlidesWhenAvailable) {
		this.retinaSlidesWhenAvailable = retinaSlidesWhenAvailable;
	}

	public boolean isWifiDownloadSet() {
		return wifiDownloadSet;
	}

	public void setWifiDownloadSet(boolean wifiDownloadSet) {
		this.wifiDownloadSet = wifiDownloadSet;
	}

	public boolean isRetinaSlidesOptionSet() {
		return retinaSlidesOptionSet;
	}

	public void setRetinaSlidesOptionSet(boolean retinaSlidesOptionSet) {
		this.retinaSlidesOptionSet = retinaSlidesOptionSet;
	}

	public boolean isCalendarOptionSet() {
		return calendarOptionSet;
	}

	public void setCalendarOptionSet(boolean calendarOptionSet) {
		this.calendarOptionSet = calendarOptionSet;
	}
}
