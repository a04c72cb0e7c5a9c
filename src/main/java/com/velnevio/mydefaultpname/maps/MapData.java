package com.velnevio.mydefaultpname.maps;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "MapData")
public class MapData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	// The event the row belongs to (its event info download).
	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	// Its client (the map and expo-hall screens look rows up by event and client).
	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "label")
	private String label;

	@DatabaseField(columnName = "url")
	private String url;

	public String getLabel() {
		return label;
	}

	public String getUrl() {
		return url;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
}
