/*
 * ORMLite row for one event of a container, Serializable, with an id that ORMLite generates and
 * text columns filled through setters. Only iconText, clientId, event, eventId and eventKey can be
 * read back through getters, plus the boolean hidden, which has a getter and no setter. Searches
 * address the columns by column name, so the eventId field is found under appEventID.
 */
package com.velnevio.mydefaultpname.janus.apps;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "JanusAppData")
public class JanusAppData implements Serializable {

	/**
	 * Generated on insert, with no getter or setter here.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	/**
	 * One of the four columns the my-apps search matches its text against, together with event,
	 * client and city.
	 */
	@DatabaseField(columnName = "iconText")
	private String iconText;

	@DatabaseField(columnName = "album")
	private String album;

	/**
	 * A text column separate from the boolean hidden; nothing in this class links the two.
	 */
	@DatabaseField(columnName = "belraroHide")
	private String belraroHide;

	@DatabaseField(columnName = "city")
	private String city;

	@DatabaseField(columnName = "client")
	private String client;

	@DatabaseField(columnName = "clientId")
	private String clientId;

	@DatabaseField(columnName = "containerFlag")
	private String containerFlag;

	@DatabaseField(columnName = "containerShortDates")
	private String containerShortDates;

	@DatabaseField(columnName = "containers")
	private String containers;

	@DatabaseField(columnName = "country")
	private String country;

	@DatabaseField(columnName = "dates")
	private String dates;

	@DatabaseField(columnName = "datesShort")
	private String datesShort;

	@DatabaseField(columnName = "end")
	private String end;

	@DatabaseField(columnName = "event")
	private String event;

	/**
	 * The field name and the column name differ. Queries use appEventID, which the my-apps search
	 * fills with the janusEventId values of JanusMyAppsData rows, so renaming the column breaks
	 * that lookup.
	 */
	@DatabaseField(columnName = "appEventID")
	private String eventId;

	@DatabaseField(columnName = "eventKey")
	private String eventKey;

	/**
	 * Stored as text like belraroHide and containerFlag, and the setter keeps whatever string it
	 * is given.
	 */
	@DatabaseField(columnName = "isSandbox")
	private String isSandbox;

	@DatabaseField(columnName = "start")
	private String start;

	@DatabaseField(columnName = "state")
	private String state;

	@DatabaseField(columnName = "sunrise")
	private String sunrise;

	@DatabaseField(columnName = "sunset")
	private String sunset;

	@DatabaseField(columnName = "unlockCode")
	private String unlockCode;

	@DatabaseField(columnName = "website")
	private String website;

	/**
	 * The only boolean column. It has no setter here, so a new object's isHidden stays false until
	 * ORMLite fills it from a stored row.
	 */
	@DatabaseField(columnName = "hidden")
	private boolean hidden;

	public String getIconText() {
		return iconText;
	}

	public void setIconText(String iconText) {
		this.iconText = iconText;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setBelraroHide(String belraroHide) {
		this.belraroHide = belraroHide;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setContainerFlag(String containerFlag) {
		this.containerFlag = containerFlag;
	}

	public void setContainerShortDates(String containerShortDates) {
		this.containerShortDates = containerShortDates;
	}

	public void setContainers(String containers) {
		this.containers = containers;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

	public void setDatesShort(String datesShort) {
		this.datesShort = datesShort;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventKey() {
		return eventKey;
	}

	public void setEventKey(String eventKey) {
		this.eventKey = eventKey;
	}

	public void setIsSandbox(String isSandbox) {
		this.isSandbox = isSandbox;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public void setSunset(String sunset) {
		this.sunset = sunset;
	}

	public void setUnlockCode(String unlockCode) {
		this.unlockCode = unlockCode;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public boolean isHidden() {
		return hidden;
	}
}
