/*
 * Maps a team member onto the "TeamMember" ORMLite table: one row per member, keyed by
 * teamMemberId, with every column a String behind plain getters and setters. Its one piece of
 * behaviour, toggleBookmark, reads the free-text bookmarked flag and writes it back as "0" or "1".
 * Saving the change is left to whoever holds the object. Serializable needs no extra code because
 * every field is a String.
 */
package com.velnevio.mydefaultpname.team_members;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "TeamMember")
public class TeamMember implements Serializable {

	@DatabaseField(columnName = "organization")
	private String organization;

	/**
	 * photo and photoUrl are two separate columns, and neither accessor falls back to the other,
	 * so a caller that shows an image must choose which one to read.
	 */
	@DatabaseField(columnName = "photo")
	private String photo;

	// The feed's team member id is the key: the sync (TeamMemberSaveTask) updates the stored row by it.
	@DatabaseField(columnName = "teamMemberId", id = true)
	private String teamMemberId;

	@DatabaseField(columnName = "teamMemberType")
	private String teamMemberType;

	@DatabaseField(columnName = "accountId")
	private String accountId;

	@DatabaseField(columnName = "bio")
	private String bio;

	@DatabaseField(columnName = "blog")
	private String blog;

	/**
	 * The flag is free text: toggleBookmark below counts "1" and "true" in any case as set, and
	 * everything else, null included, as unset.
	 */
	@DatabaseField(columnName = "bookmarked")
	private String bookmarked;

	/**
	 * Phone numbers stay text, so formatting such as spaces or a leading plus sign is kept as
	 * received.
	 */
	@DatabaseField(columnName = "cellPhone")
	private String cellPhone;

	@DatabaseField(columnName = "credentials")
	private String credentials;

	@DatabaseField(columnName = "email")
	private String email;

	@DatabaseField(columnName = "facebook")
	private String facebook;

	@DatabaseField(columnName = "firstName")
	private String firstName;

	@DatabaseField(columnName = "lastName")
	private String lastName;

	@DatabaseField(columnName = "linkedIn")
	private String linkedIn;

	@DatabaseField(columnName = "middleName")
	private String middleName;

	@DatabaseField(columnName = "officePhone")
	private String officePhone;

	@DatabaseField(columnName = "position")
	private String position;

	@DatabaseField(columnName = "suffix")
	private String suffix;

	@DatabaseField(columnName = "twitter")
	private String twitter;

	@DatabaseField(columnName = "website")
	private String website;

	/**
	 * Also text rather than boolean, read and written as given with no normalising.
	 */
	@DatabaseField(columnName = "addedToContacts")
	private String addedToContacts;

	/**
	 * appClientID and appEventID, like suffix, have setters but no getters in this class.
	 */
	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	/**
	 * ln and fn are columns apart from lastName and firstName, and nothing here copies one pair
	 * into the other, so each pair has to be filled on its own.
	 */
	@DatabaseField(columnName = "ln")
	private String ln;

	@DatabaseField(columnName = "fn")
	private String fn;

	/**
	 * This column name ends in a lowercase "name" while its sibling ends in "FirstName", so raw
	 * queries must spell each one exactly as written here.
	 */
	@DatabaseField(columnName = "posterPresenterLastname")
	private String posterPresenterLastname;

	@DatabaseField(columnName = "posterPresenterFirstName")
	private String posterPresenterFirstName;

	@DatabaseField(columnName = "whoLN")
	private String whoLN;

	@DatabaseField(columnName = "whoFN")
	private String whoFN;

	/**
	 * number is text, so leading zeros survive and any sort on it is lexical.
	 */
	@DatabaseField(columnName = "number")
	private String number;

	@DatabaseField(columnName = "photoUrl")
	private String photoUrl;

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

	public String getTeamMemberId() {
		return teamMemberId;
	}

	/**
	 * Because teamMemberId is the primary key, changing it on a loaded object makes a later update
	 * address the row with the new id rather than rekey the old one.
	 */
	public void setTeamMemberId(String teamMemberId) {
		this.teamMemberId = teamMemberId;
	}

	public String getTeamMemberType() {
		return teamMemberType;
	}

	public void setTeamMemberType(String teamMemberType) {
		this.teamMemberType = teamMemberType;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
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

	public String getBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getCredentials() {
		return credentials;
	}

	public void setCredentials(String credentials) {
		this.credentials = credentials;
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

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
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

	public String getAddedToContacts() {
		return addedToContacts;
	}

	public void setAddedToContacts(String addedToContacts) {
		this.addedToContacts = addedToContacts;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getLn() {
		return ln;
	}

	public void setLn(String ln) {
		this.ln = ln;
	}

	public String getFn() {
		return fn;
	}

	public void setFn(String fn) {
		this.fn = fn;
	}

	public String getPosterPresenterLastname() {
		return posterPresenterLastname;
	}

	public void setPosterPresenterLastname(String posterPresenterLastname) {
		this.posterPresenterLastname = posterPresenterLastname;
	}

	public String getPosterPresenterFirstName() {
		return posterPresenterFirstName;
	}

	public void setPosterPresenterFirstName(String posterPresenterFirstName) {
		this.posterPresenterFirstName = posterPresenterFirstName;
	}

	public String getWhoLN() {
		return whoLN;
	}

	public void setWhoLN(String whoLN) {
		this.whoLN = whoLN;
	}

	public String getWhoFN() {
		return whoFN;
	}

	public void setWhoFN(String whoFN) {
		this.whoFN = whoFN;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	/** Flips the bookmark flag ("1" bookmarked, "0" not; "true" also counts as bookmarked). */
	public void toggleBookmark() {
		// Comparing from the literal keeps a null field from throwing. Null, "0", "yes" or any
		// other text counts as not bookmarked, so the flip writes "1".
		boolean wasBookmarked = "1".equals(bookmarked) || "true".equalsIgnoreCase(bookmarked);
		// Only "0" or "1" is ever written back, so a stored "TRUE" becomes "0" after one toggle
		// and the original spelling is lost.
		bookmarked = wasBookmarked ? "0" : "1";
	}
}
