/*
 * Maps one event attendee's profile to the ORMLite table "AppUser", keyed by the account id string
 * rather than a generated number. Nearly every column is text, including the bookmarked flag,
 * which isBookmarked treats as set only for "1"; appUserModified is the one int column. Two
 * getters derive a value when their stored column is null: getChatUserId joins the event, client
 * and account ids, and getChatUserName joins the first and last names. Every other member reads or
 * writes a single column unchanged.
 */
package com.velnevio.mydefaultpname.appusers;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "AppUser")
public class AppUser implements Serializable {

	// The account id is the key: the sync (AppUserBatchSaveTask) finds the stored row by it.
	@DatabaseField(columnName = "accountID", id = true)
	private String accountID;

	/**
	 * Kept as text; unlike bookmarked, no method here turns it into a boolean.
	 */
	@DatabaseField(columnName = "addedToContacts")
	private String addedToContacts;

	/**
	 * Also the first part of the chat id that getChatUserId builds when chatUserId is null.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	/**
	 * A flag kept as text: isBookmarked treats only "1" as set, and getBookmarked returns the raw
	 * value.
	 */
	@DatabaseField(columnName = "bookmarked")
	private String bookmarked;

	@DatabaseField(columnName = "cellPhone")
	private String cellPhone;

	@DatabaseField(columnName = "city")
	private String city;

	@DatabaseField(columnName = "country")
	private String country;

	@DatabaseField(columnName = "email")
	private String email;

	@DatabaseField(columnName = "facebook")
	private String facebook;

	/**
	 * First and last name feed getChatUserName when no chat name is stored.
	 */
	@DatabaseField(columnName = "firstName")
	private String firstName;

	/**
	 * Has a getter but no setter in this class; the value comes from the stored column when
	 * ORMLite loads the row.
	 */
	@DatabaseField(columnName = "initials")
	private String initials;

	@DatabaseField(columnName = "lastName")
	private String lastName;

	@DatabaseField(columnName = "linkedIn")
	private String linkedIn;

	@DatabaseField(columnName = "officePhone")
	private String officePhone;

	@DatabaseField(columnName = "organization")
	private String organization;

	@DatabaseField(columnName = "photo")
	private String photo;

	@DatabaseField(columnName = "position")
	private String position;

	@DatabaseField(columnName = "pronouns")
	private String pronouns;

	@DatabaseField(columnName = "shareStatus")
	private String shareStatus;

	@DatabaseField(columnName = "sharedByPermission")
	private String sharedByPermission;

	@DatabaseField(columnName = "state")
	private String state;

	@DatabaseField(columnName = "twitter")
	private String twitter;

	@DatabaseField(columnName = "website")
	private String website;

	@DatabaseField(columnName = "accountUNIXstamp")
	private String accountUNIXstamp;

	@DatabaseField(columnName = "bio")
	private String bio;

	@DatabaseField(columnName = "blog")
	private String blog;

	/**
	 * Ten free text columns, custom1 to custom10, each with its own getter and setter; no other
	 * method here reads them.
	 */
	@DatabaseField(columnName = "custom1")
	private String custom1;

	@DatabaseField(columnName = "custom10")
	private String custom10;

	@DatabaseField(columnName = "custom2")
	private String custom2;

	@DatabaseField(columnName = "custom3")
	private String custom3;

	@DatabaseField(columnName = "custom4")
	private String custom4;

	@DatabaseField(columnName = "custom5")
	private String custom5;

	@DatabaseField(columnName = "custom6")
	private String custom6;

	@DatabaseField(columnName = "custom7")
	private String custom7;

	@DatabaseField(columnName = "custom8")
	private String custom8;

	@DatabaseField(columnName = "custom9")
	private String custom9;

	@DatabaseField(columnName = "emailCore")
	private String emailCore;

	@DatabaseField(columnName = "firstNameCore")
	private String firstNameCore;

	@DatabaseField(columnName = "lastNameCore")
	private String lastNameCore;

	@DatabaseField(columnName = "lrCellPhone")
	private String lrCellPhone;

	@DatabaseField(columnName = "lrEmail")
	private String lrEmail;

	@DatabaseField(columnName = "lrOfficePhone")
	private String lrOfficePhone;

	@DatabaseField(columnName = "memberID")
	private String memberID;

	@DatabaseField(columnName = "regID")
	private String regID;

	@DatabaseField(columnName = "ribbonIDs")
	private String ribbonIDs;

	@DatabaseField(columnName = "username")
	private String username;

	/**
	 * The middle part of the chat id that getChatUserId derives.
	 */
	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	/**
	 * Null means none is stored, and getChatUserId then builds an id from the event, client and
	 * account ids. A stored value, even "", is returned as it is.
	 */
	@DatabaseField(columnName = "chatUserId")
	private String chatUserId;

	/**
	 * Same rule for the name: a null here makes getChatUserName fall back to the first and last
	 * name.
	 */
	@DatabaseField(columnName = "chatUserName")
	private String chatUserName;

	/**
	 * Its own column, not computed from city and state; getCityState returns only what was stored.
	 */
	@DatabaseField(columnName = "cityState")
	private String cityState;

	/**
	 * The one int column; a new object holds 0 until setAppUserModified is called.
	 */
	@DatabaseField(columnName = "appUserModified")
	private int appUserModified;

	@DatabaseField(columnName = "notes")
	private String notes;

	@DatabaseField(columnName = "eventCalendarID")
	private String eventCalendarID;

	/**
	 * The primary key, so two AppUser objects with the same accountID stand for the same row.
	 */
	public String getAccountID() {
		return accountID;
	}

	/**
	 * Changing it on a loaded object makes a later update target the row with the new id, since
	 * the id selects the row.
	 */
	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public String getAddedToContacts() {
		return addedToContacts;
	}

	public void setAddedToContacts(String addedToContacts) {
		this.addedToContacts = addedToContacts;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	/**
	 * Calling equals on "1" keeps a null column from throwing; "0", "true" and null all give
	 * false.
	 */
	public boolean isBookmarked() {
		return "1".equals(bookmarked);
	}

	public String getBookmarked() {
		return bookmarked;
	}

	/**
	 * Write "1" for isBookmarked to report true; any other text reads as not bookmarked.
	 */
	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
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

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFacebook() {
		return facebook;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getInitials() {
		return initials;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getLinkedIn() {
		return linkedIn;
	}

	public void setLinkedIn(String linkedIn) {
		this.linkedIn = linkedIn;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPronouns() {
		return pronouns;
	}

	public void setPronouns(String pronouns) {
		this.pronouns = pronouns;
	}

	public String getShareStatus() {
		return shareStatus;
	}

	public void setShareStatus(String shareStatus) {
		this.shareStatus = shareStatus;
	}

	public String getSharedByPermission() {
		return sharedByPermission;
	}

	public void setSharedByPermission(String sharedByPermission) {
		this.sharedByPermission = sharedByPermission;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setAccountUNIXstamp(String accountUNIXstamp) {
		this.accountUNIXstamp = accountUNIXstamp;
	}

	public String getBio() {
		return bio;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public String getBlog() {
		return blog;
	}

	public void setBlog(String blog) {
		this.blog = blog;
	}

	public String getCustom1() {
		return custom1;
	}

	public void setCustom1(String custom1) {
		this.custom1 = custom1;
	}

	public String getCustom10() {
		return custom10;
	}

	public void setCustom10(String custom10) {
		this.custom10 = custom10;
	}

	public String getCustom2() {
		return custom2;
	}

	public void setCustom2(String custom2) {
		this.custom2 = custom2;
	}

	public String getCustom3() {
		return custom3;
	}

	public void setCustom3(String custom3) {
		this.custom3 = custom3;
	}

	public String getCustom4() {
		return custom4;
	}

	public void setCustom4(String custom4) {
		this.custom4 = custom4;
	}

	public String getCustom5() {
		return custom5;
	}

	public void setCustom5(String custom5) {
		this.custom5 = custom5;
	}

	public String getCustom6() {
		return custom6;
	}

	public void setCustom6(String custom6) {
		this.custom6 = custom6;
	}

	public String getCustom7() {
		return custom7;
	}

	public void setCustom7(String custom7) {
		this.custom7 = custom7;
	}

	public String getCustom8() {
		return custom8;
	}

	public void setCustom8(String custom8) {
		this.custom8 = custom8;
	}

	public String getCustom9() {
		return custom9;
	}

	public void setCustom9(String custom9) {
		this.custom9 = custom9;
	}

	public void setEmailCore(String emailCore) {
		this.emailCore = emailCore;
	}

	public void setFirstNameCore(String firstNameCore) {
		this.firstNameCore = firstNameCore;
	}

	public void setLastNameCore(String lastNameCore) {
		this.lastNameCore = lastNameCore;
	}

	public void setLrCellPhone(String lrCellPhone) {
		this.lrCellPhone = lrCellPhone;
	}

	public void setLrEmail(String lrEmail) {
		this.lrEmail = lrEmail;
	}

	public void setLrOfficePhone(String lrOfficePhone) {
		this.lrOfficePhone = lrOfficePhone;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public void setRegID(String regID) {
		this.regID = regID;
	}

	public String getRibbonIDs() {
		return ribbonIDs;
	}

	public void setRibbonIDs(String ribbonIDs) {
		this.ribbonIDs = ribbonIDs;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	/** The user's id in the event's chat, as the chat connects an account: eventId_clientId_accountID. */
	public String getChatUserId() {
		// Example: appEventID "E7", appClientID "C2" and accountID "A15" give "E7_C2_A15". A null
		// part is joined as the text "null", e.g. "E7_null_A15".
		return chatUserId != null ? chatUserId : appEventID + "_" + appClientID + "_" + accountID;
	}

	public void setChatUserId(String chatUserId) {
		this.chatUserId = chatUserId;
	}

	/** The name a chat shows for the user: first and last name. */
	public String getChatUserName() {
		// Missing names become "" before they are joined with a space, and trim removes the spare
		// space: firstName "Ana" with lastName null gives "Ana", and both null give "". Only a
		// null chatUserName triggers this; a stored one is returned unchanged.
		return chatUserName != null ? chatUserName : ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
	}

	public void setChatUserName(String chatUserName) {
		this.chatUserName = chatUserName;
	}

	public String getCityState() {
		return cityState;
	}

	public void setCityState(String cityState) {
		this.cityState = cityState;
	}

	public int getAppUserModified() {
		return appUserModified;
	}

	public void setAppUserModified(int appUserModified) {
		this.appUserModified = appUserModified;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * Returned as stored: null until a value is set or loaded from the row.
	 */
	public String getEventCalendarID() {
		return eventCalendarID;
	}

	public void setEventCalendarID(String eventCalendarID) {
		this.eventCalendarID = eventCalendarID;
	}
}
