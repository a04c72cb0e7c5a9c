/*
 * ORMLite row recording one event this device has loaded: its event id and a last-updated time,
 * both stored as text. JanusMyAppsSearchFragment reads these rows and keeps only events whose id
 * appears here.
 */
package com.velnevio.mydefaultpname.janus;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "JanusMyAppsData")
public class JanusMyAppsData implements Serializable {

	/**
	 * Set by ORMLite on insert, with no accessor.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "janusEventId")
	private String janusEventId;

	@DatabaseField(columnName = "lastUpdatedTime")
	private String lastUpdatedTime;

	public String getJanusEventId() {
		return janusEventId;
	}

	public void setJanusEventId(String janusEventId) {
		this.janusEventId = janusEventId;
	}

	public String getLastUpdatedTime() {
		return lastUpdatedTime;
	}

	public void setLastUpdatedTime(String lastUpdatedTime) {
		this.lastUpdatedTime = lastUpdatedTime;
	}
}
