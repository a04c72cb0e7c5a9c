/*
 * Defines the ORMLite-mapped row of the AttendeeData table, with every column kept as a String and
 * the attendee id as primary key. ORMLite builds instances through the implicit no-argument
 * constructor and, since no field sets useGetSet, reads and writes the fields directly. The
 * setters let callers fill a row before it is stored, and the getters read it back. The class is
 * Serializable, so a row can be passed whole wherever a Serializable is accepted.
 */
package com.velnevio.mydefaultpname.attendees;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * The table and column names are given explicitly, so renaming a Java field leaves the schema
 * alone. Changing a columnName or the tableName would no longer match tables already created.
 */
@DatabaseTable(tableName = "AttendeeData")
public class AttendeeData implements Serializable {

	// The feed's attendee id is the key: the sync (AttendeeSyncTask) finds the stored row by it.
	@DatabaseField(columnName = "attendeeID", id = true)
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

	/**
	 * appClientID and appEventID have setters but no getters in this class. ORMLite still persists
	 * them through the fields themselves.
	 */
	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "attendeeChangeToken")
	private String attendeeChangeToken;

	@DatabaseField(columnName = "email")
	private String email;

	@DatabaseField(columnName = "cellPhone")
	private String cellPhone;

	@DatabaseField(columnName = "businessPhone")
	private String businessPhone;

	@DatabaseField(columnName = "twitter")
	private String twitter;

	@DatabaseField(columnName = "facebook")
	private String facebook;

	/**
	 * status is free text. Nothing in this class restricts it to a set of values.
	 */
	@DatabaseField(columnName = "status")
	private String status;

	/**
	 * unixStamp is stored as a String, so ordering or comparing it in a query is textual. For
	 * example, "999" sorts after "1000" because '9' is greater than '1', unless all stamps have
	 * the same number of digits.
	 */
	@DatabaseField(columnName = "unixStamp")
	private String unixStamp;

	@DatabaseField(columnName = "credentials")
	private String credentials;

	public String getAttendeeID() {
		return attendeeID;
	}

	public String getBiography() {
		return biography;
	}

	/**
	 * bookmarked is a String rather than a boolean. It holds whatever a caller writes, and nothing
	 * here maps it to true or false.
	 */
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

	/**
	 * The change token is stored and returned as given. This class neither parses nor compares it.
	 */
	public String getAttendeeChangeToken() {
		return attendeeChangeToken;
	}

	public void setAttendeeChangeToken(String attendeeChangeToken) {
		this.attendeeChangeToken = attendeeChangeToken;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getBusinessPhone() {
		return businessPhone;
	}

	public void setBusinessPhone(String businessPhone) {
		this.businessPhone = businessPhone;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public String getFacebook() {
		return facebook;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUnixStamp() {
		return unixStamp;
	}

	public void setUnixStamp(String unixStamp) {
		this.unixStamp = unixStamp;
	}

	public String getCredentials() {
		return credentials;
	}

	public void setCredentials(String credentials) {
		this.credentials = credentials;
	}

	/**
	 * ORMLite's update and delete find the row by this id. Changing it on a stored object makes
	 * them act on the row with the new id, not the old one.
	 */
	public void setAttendeeID(String attendeeID) {
		this.attendeeID = attendeeID;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setBiography(String biography) {
		this.biography = biography;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * expertizeArea keeps this spelling in both the field and the column name, so queries must use
	 * the column name expertizeArea.
	 */
	public void setExpertizeArea(String expertizeArea) {
		this.expertizeArea = expertizeArea;
	}
}
