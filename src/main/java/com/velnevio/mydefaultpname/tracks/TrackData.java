/*
 * ORMLite row for one track of an event, stored in table TrackData. Every column is a String
 * mapped to a field of the same name, with plain getters and setters and no logic.
 */
package com.velnevio.mydefaultpname.tracks;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "TrackData")
public class TrackData implements Serializable {

	/**
	 * The primary key: ORMLite's id-based calls such as queryForId, update and createOrUpdate find
	 * the row by it.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id;

	@DatabaseField(columnName = "changeToken")
	private String changeToken;

	@DatabaseField(columnName = "trackDescription")
	private String trackDescription;

	@DatabaseField(columnName = "trackName")
	private String trackName;

	/**
	 * Held as text, so sorting on this column orders as strings, putting "10" before "2".
	 */
	@DatabaseField(columnName = "trackNumber")
	private String trackNumber;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	/**
	 * Ties the track to its event. A query for one event's tracks filters on this column name,
	 * spelled with a capital D.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChangeToken() {
		return changeToken;
	}

	public void setChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}

	public String getTrackDescription() {
		return trackDescription;
	}

	public void setTrackDescription(String trackDescription) {
		this.trackDescription = trackDescription;
	}

	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public String getTrackNumber() {
		return trackNumber;
	}

	public void setTrackNumber(String trackNumber) {
		this.trackNumber = trackNumber;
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
}
