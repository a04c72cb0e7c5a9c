package com.velnevio.mydefaultpname.janus.apps;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "JanusAppData")
public class JanusAppData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "iconText")
	private String iconText;

	@DatabaseField(columnName = "album")
	private String album;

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

	@DatabaseField(columnName = "eventId")
	private String eventId;

	@DatabaseField(columnName = "eventKey")
	private String eventKey;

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

	@DatabaseField(columnName = "hidden")
	private boolean hidden;

	public String getIconText() {
		return iconText;
	}

	public void setIconText(String iconText) {
		this.iconText = iconText;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getBelraroHide() {
		return belraroHide;
	}

	public void setBelraroHide(String belraroHide) {
		this.belraroHide = belraroHide;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getClient() {
		return client;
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

	public String getContainerFlag() {
		return containerFlag;
	}

	public void setContainerFlag(String containerFlag) {
		this.containerFlag = containerFlag;
	}

	public String getContainerShortDates() {
		return containerShortDates;
	}

	public void setContainerShortDates(String containerShortDates) {
		this.containerShortDates = containerShortDates;
	}

	public String getContainers() {
		return containers;
	}

	public void setContainers(String containers) {
		this.containers = containers;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getDates() {
		return dates;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

	public String getDatesShort() {
		return datesShort;
	}

	public void setDatesShort(String datesShort) {
		this.datesShort = datesShort;
	}

	public String getEnd() {
		return end;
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

	public String getIsSandbox() {
		return isSandbox;
	}

	public void setIsSandbox(String isSandbox) {
		this.isSandbox = isSandbox;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSunrise() {
		return sunrise;
	}

	public void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public String getSunset() {
		return sunset;
	}

	public void setSunset(String sunset) {
		this.sunset = sunset;
	}

	public String getUnlockCode() {
		return unlockCode;
	}

	public void setUnlockCode(String unlockCode) {
		this.unlockCode = unlockCode;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
