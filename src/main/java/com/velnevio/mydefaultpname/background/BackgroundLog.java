/*
 * An ORMLite-mapped row of the BackgroundLog table holding an app client ID, an app event ID, a
 * service type and a last-downloaded timestamp stored as a long. The row is Serializable and every
 * column except id has a getter and setter.
 */
package com.velnevio.mydefaultpname.background;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "BackgroundLog")
public class BackgroundLog implements Serializable {

	/**
	 * ORMLite assigns id when the row is created; no accessor exposes it, so callers work only
	 * with the other four columns.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "lastDownloadedTimestamp")
	private long lastDownloadedTimestamp;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "serviceType")
	private String serviceType;

	public long getLastDownloadedTimestamp() {
		return lastDownloadedTimestamp;
	}

	public void setLastDownloadedTimestamp(long lastDownloadedTimestamp) {
		this.lastDownloadedTimestamp = lastDownloadedTimestamp;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}
