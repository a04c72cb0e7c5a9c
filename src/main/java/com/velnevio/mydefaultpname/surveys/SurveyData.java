/*
 * Holds one survey of an event as an ORMLite row; its title and id are read through getters, and
 * only the event id can be set here.
 */
package com.velnevio.mydefaultpname.surveys;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "SurveyData")
public class SurveyData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "sTitle")
	private String sTitle;

	/**
	 * sID has no setter, so it is filled only when ORMLite reads the row.
	 */
	@DatabaseField(columnName = "sID")
	private String sID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getSID() {
		return sID;
	}

	public String getSTitle() {
		return sTitle;
	}
}
