package com.velnevio.mydefaultpname.attendees;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "AttendeeData")
public class AttendeeData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "attendeeID")
	private String attendeeID;

	@DatabaseField(columnName = "biography")
	private String biography;

	@DatabaseField(columnName = "bookmarked")
	private String bookmarked;

	@DatabaseField(columnName = "city")
	private String city;

	@DatabaseField(columnName = "company")
	private String company;

	@DatabaseField(columnName = "country")
	private String country;

	@DatabaseField(columnName = "expertizeArea")
	private String expertizeArea;

	@DatabaseField(columnName = "firstName")
	private String firstName;

	@DatabaseField(columnName = "lastName")
	private String lastName;

	@DatabaseField(columnName = "position")
	private String position;

	@DatabaseField(columnName = "state")
	private String state;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	public String getAttendeeID() {
		return attendeeID;
	}

	public String getBiography() {
		return biography;
	}

	public String getBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public String getCity() {
		return city;
	}

	public String getCompany() {
		return company;
	}

	public String getCountry() {
		return country;
	}

	public String getExpertizeArea() {
		return expertizeArea;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getPosition() {
		return position;
	}

	public String getState() {
		return state;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
}
