/*
 * An ORMLite-mapped row of the BannerData table with a generated id and five string columns.
 * landURL and portURL can be read and written, while bType, appClientID and appEventID can only be
 * set from this class.
 */
package com.velnevio.mydefaultpname.banners;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "BannerData")
public class BannerData implements Serializable {

	/**
	 * ORMLite assigns id when the row is created, and nothing here reads it back.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "bType")
	private String bType;

	@DatabaseField(columnName = "landURL")
	private String landURL;

	@DatabaseField(columnName = "portURL")
	private String portURL;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	public void setBType(String bType) {
		this.bType = bType;
	}

	public String getLandURL() {
		return landURL;
	}

	public String getPortURL() {
		return portURL;
	}

	public void setLandURL(String landURL) {
		this.landURL = landURL;
	}

	public void setPortURL(String portURL) {
		this.portURL = portURL;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
}
