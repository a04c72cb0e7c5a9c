/*
 * Stores one page of an event's info as an ORMLite row in PageData: a label, type and info text
 * tied to an event and client. The database generates the numeric id on insert.
 */
package com.velnevio.mydefaultpname.pages;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "PageData")
public class PageData implements Serializable {

	/**
	 * With no setter here, this value comes from ORMLite after the row is inserted.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	// The event the row belongs to (its event info download).
	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	// Its client (EventInfoActivity lists the pages by event and client).
	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "info")
	private String info;

	@DatabaseField(columnName = "label")
	private String label;

	@DatabaseField(columnName = "type")
	private String type;

	public String getInfo() {
		return info;
	}

	public String getLabel() {
		return label;
	}

	public String getType() {
		return type;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setType(String type) {
		this.type = type;
	}
}
