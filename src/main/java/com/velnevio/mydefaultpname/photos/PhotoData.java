package com.velnevio.mydefaultpname.photos;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "PhotoData")
public class PhotoData implements Serializable {

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "filename")
	private String filename;

	@DatabaseField(columnName = "id", id = true)
	private String id;

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
