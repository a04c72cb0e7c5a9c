/*
 * Stores one speaker tied to a booth as an ORMLite row. The row holds name parts, phones,
 * location, organization, position, biography and photo, keyed to the booth and tagged with event
 * and client ids. The class is a plain holder with no logic. Fields with only setters are filled
 * when rows are built and persisted by ORMLite through reflection.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "BoothSpeakerData")
public class BoothSpeakerData implements Serializable {

	/**
	 * generatedId lets the database assign the key on insert; a speaker that is not yet stored
	 * holds 0.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "biography")
	private String biography;

	@DatabaseField(columnName = "cellPhone")
	private String cellPhone;

	@DatabaseField(columnName = "city")
	private String city;

	@DatabaseField(columnName = "email")
	private String email;

	@DatabaseField(columnName = "firstName")
	private String firstName;

	/**
	 * fullName is kept apart from firstName and lastName. Nothing here derives one from the
	 * others, so each must be set on its own.
	 */
	@DatabaseField(columnName = "fullName")
	private String fullName;

	@DatabaseField(columnName = "lastName")
	private String lastName;

	@DatabaseField(columnName = "organization")
	private String organization;

	@DatabaseField(columnName = "position")
	private String position;

	@DatabaseField(columnName = "state")
	private String state;

	@DatabaseField(columnName = "workPhone")
	private String workPhone;

	/**
	 * Links the speaker to its booth. Nothing here makes it unique, so one booth may have several
	 * speaker rows.
	 */
	@DatabaseField(columnName = "boothId")
	private String boothId;

	@DatabaseField(columnName = "country")
	private String country;

	/**
	 * Kept as the text given; nothing here loads or checks it.
	 */
	@DatabaseField(columnName = "photo")
	private String photo;

	@DatabaseField(columnName = "sID")
	private String sID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	public String getBiography() {
		return biography;
	}

	public void setBiography(String biography) {
		this.biography = biography;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getWorkPhone() {
		return workPhone;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}

	public void setBoothId(String boothId) {
		this.boothId = boothId;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setSID(String sID) {
		this.sID = sID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}
}
