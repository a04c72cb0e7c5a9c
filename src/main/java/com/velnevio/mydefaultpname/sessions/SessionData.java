/*
 * Maps one row of the SessionData table through ORMLite, keeping every column as a String, time
 * values and unix times included. The session data appears in two sets of fields: session-prefixed
 * columns (sessionName, sessionTimeStart and so on) and short columns (name, timeStart and so on).
 * Only the short set, plus abstract, label, order, type and the ids, can be written through
 * setters. The id column is the key, and setId copies its value into sessionID so both hold the
 * same value once it is called.
 */
package com.velnevio.mydefaultpname.sessions;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "SessionData")
public class SessionData implements Serializable {

	@DatabaseField(columnName = "date")
	private String date;

	@DatabaseField(columnName = "dateNoYear")
	private String dateNoYear;

	/**
	 * The field is named harvPresID but its column is sessionHarvID; queries built by column name
	 * must use the column's name.
	 */
	@DatabaseField(columnName = "sessionHarvID")
	private String harvPresID;

	@DatabaseField(columnName = "sessionAbstract")
	private String sessionAbstract;

	/**
	 * No setter exists for this field, so besides setId it is filled only when ORMLite loads a row
	 * by reflection.
	 */
	@DatabaseField(columnName = "sessionID")
	private String sessionID;

	/**
	 * sessionName, sessionNumber and the four sessionTime fields have getters only, so a
	 * SessionData built in code leaves them null until it is read back from the table.
	 */
	@DatabaseField(columnName = "sessionName")
	private String sessionName;

	@DatabaseField(columnName = "sessionNumber")
	private String sessionNumber;

	@DatabaseField(columnName = "sessionTimeEnd")
	private String sessionTimeEnd;

	/**
	 * Unix times are kept as text, so numeric comparison or sorting needs them parsed first; as
	 * text, "999" sorts after "1000".
	 */
	@DatabaseField(columnName = "sessionTimeEndUnixTime")
	private String sessionTimeEndUnixTime;

	@DatabaseField(columnName = "sessionTimeStart")
	private String sessionTimeStart;

	@DatabaseField(columnName = "sessionTimeStartUnixTime")
	private String sessionTimeStartUnixTime;

	@DatabaseField(columnName = "ssLabel")
	private String ssLabel;

	@DatabaseField(columnName = "ssOrder")
	private String ssOrder;

	@DatabaseField(columnName = "type")
	private String type;

	@DatabaseField(columnName = "changeToken")
	private String changeToken;

	/**
	 * The key is assigned, not generated: it must be set before the row is created, and two
	 * objects with the same id refer to the same row for update, refresh and delete.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id;

	@DatabaseField(columnName = "name")
	private String name;

	@DatabaseField(columnName = "number")
	private String number;

	@DatabaseField(columnName = "timeEnd")
	private String timeEnd;

	@DatabaseField(columnName = "timeEndUT")
	private String timeEndUT;

	@DatabaseField(columnName = "timeStart")
	private String timeStart;

	@DatabaseField(columnName = "timeStartUT")
	private String timeStartUT;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDateNoYear() {
		return dateNoYear;
	}

	public String getHarvPresID() {
		return harvPresID;
	}

	public void setHarvPresID(String harvPresID) {
		this.harvPresID = harvPresID;
	}

	public String getSessionAbstract() {
		return sessionAbstract;
	}

	public void setSessionAbstract(String sessionAbstract) {
		this.sessionAbstract = sessionAbstract;
	}

	public String getSessionID() {
		return sessionID;
	}

	public String getSessionName() {
		return sessionName;
	}

	public String getSessionNumber() {
		return sessionNumber;
	}

	public String getSessionTimeEnd() {
		return sessionTimeEnd;
	}

	public String getSessionTimeEndUnixTime() {
		return sessionTimeEndUnixTime;
	}

	public String getSessionTimeStart() {
		return sessionTimeStart;
	}

	public String getSessionTimeStartUnixTime() {
		return sessionTimeStartUnixTime;
	}

	public String getSsLabel() {
		return ssLabel;
	}

	public void setSsLabel(String ssLabel) {
		this.ssLabel = ssLabel;
	}

	public String getSsOrder() {
		return ssOrder;
	}

	public void setSsOrder(String ssOrder) {
		this.ssOrder = ssOrder;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getChangeToken() {
		return changeToken;
	}

	public void setChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
		// The app looks a session up by its "sessionID" column (SearchableDao.findSessionById).
		this.sessionID = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTimeEnd() {
		return timeEnd;
	}

	public void setTimeEnd(String timeEnd) {
		this.timeEnd = timeEnd;
	}

	public String getTimeEndUT() {
		return timeEndUT;
	}

	public void setTimeEndUT(String timeEndUT) {
		this.timeEndUT = timeEndUT;
	}

	public String getTimeStart() {
		return timeStart;
	}

	public void setTimeStart(String timeStart) {
		this.timeStart = timeStart;
	}

	public String getTimeStartUT() {
		return timeStartUT;
	}

	public void setTimeStartUT(String timeStartUT) {
		this.timeStartUT = timeStartUT;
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
