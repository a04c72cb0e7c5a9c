/*
 * Stores one expo schedule entry as an ORMLite table row: a day with its date, start and end texts
 * and the colours used for the date and two timelines. The setters only tag a row with its event
 * and client ids. The display fields are only read here; ORMLite fills them by reflection when it
 * loads rows.
 */
package com.velnevio.mydefaultpname.booths.hub;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "ExpoScheduleData")
public class ExpoScheduleData implements Serializable {

	/**
	 * generatedId lets the database assign the key on insert, so a row that is not yet stored
	 * holds 0.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	// The event the row belongs to (its event info download).
	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	// Its client (the map and expo-hall screens look rows up by event and client).
	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	/**
	 * Date, day, start and end stay as text exactly as received; nothing here parses or orders
	 * them.
	 */
	@DatabaseField(columnName = "date")
	private String date;

	@DatabaseField(columnName = "dateColor")
	private String dateColor;

	@DatabaseField(columnName = "day")
	private String day;

	@DatabaseField(columnName = "end")
	private String end;

	@DatabaseField(columnName = "start")
	private String start;

	@DatabaseField(columnName = "timeline1Color")
	private String timeline1Color;

	@DatabaseField(columnName = "timeline2Color")
	private String timeline2Color;

	public String getDate() {
		return date;
	}

	public String getDateColor() {
		return dateColor;
	}

	public String getDay() {
		return day;
	}

	public String getEnd() {
		return end;
	}

	public String getStart() {
		return start;
	}

	public String getTimeline1Color() {
		return timeline1Color;
	}

	public String getTimeline2Color() {
		return timeline2Color;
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
