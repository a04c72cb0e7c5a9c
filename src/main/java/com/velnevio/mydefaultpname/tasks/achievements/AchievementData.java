/*
 * Holds an achievement record as an ORMLite row keyed by an assigned id, with all columns stored
 * as text; TaskData links to it through its achievement foreign column, which stores this id.
 */
package com.velnevio.mydefaultpname.tasks.achievements;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "AchievementData")
public class AchievementData implements Serializable {

	/**
	 * The id is not generated, so it must be set before the row is created; TaskData rows store
	 * it, and an object whose id is changed is a different row to ORMLite.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id;

	@DatabaseField(columnName = "tid")
	private String tid;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	/**
	 * Attempts are kept as text, so counting them means parsing the value and writing a string
	 * back.
	 */
	@DatabaseField(columnName = "atmpts")
	private String atmpts;

	@DatabaseField(columnName = "status")
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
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

	public String getAtmpts() {
		return atmpts;
	}

	public void setAtmpts(String atmpts) {
		this.atmpts = atmpts;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
