/*
 * Maps one row of the ORMLite table PosterPresenterData, keyed by a long the database generates,
 * with the poster presenter's name, contact, social and location columns kept as text.
 * PosterPresenter reads it for list rows and stores bookmark changes, PosterPresenterLoader finds
 * rows by harvesterId, and PosterPresenterShareable builds share texts from it. Unlike
 * PresenterData, the bookmark is a boolean and the modified time is a primitive long.
 */
package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "PosterPresenterData")
public class PosterPresenterData implements Serializable {

	/**
	 * Set by ORMLite when the row is created. The DAO update that PosterPresenter.toggleBookmark
	 * calls locates the row by this value, so it reaches only the row whose id this object
	 * carries.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	/**
	 * PosterPresenterLoader.findByPresenterId matches this column with eq("harvesterId", …) and
	 * returns the first hit, so two rows with the same value give whichever one the database
	 * returns first. PosterPresenterShareable sends it as the shared data id.
	 */
	@DatabaseField(columnName = "harvesterId")
	private String harvesterId;

	@DatabaseField(columnName = "cellPhone")
	private String cellPhone;

	@DatabaseField(columnName = "cityState")
	private String cityState;

	@DatabaseField(columnName = "country")
	private String country;

	@DatabaseField(columnName = "fb")
	private String fb;

	@DatabaseField(columnName = "fn")
	private String fn;

	/**
	 * PosterPresenter shows it as the list title, and PosterPresenterShareable puts it in both the
	 * email subject and the body.
	 */
	@DatabaseField(columnName = "fulln")
	private String fulln;

	@DatabaseField(columnName = "inst")
	private String inst;

	/**
	 * A primitive boolean, unlike PresenterData's "1"/"0" text. toggleBookmark and setBookmarked
	 * both write it, and neither one stores the row.
	 */
	@DatabaseField(columnName = "bookmarked")
	private boolean bookmarked;

	@DatabaseField(columnName = "lin")
	private String lin;

	/**
	 * Only its first letter is used, as PosterPresenter's section header; for example, "Lee" gives
	 * "L". A null or "" value gives an empty header.
	 */
	@DatabaseField(columnName = "ln")
	private String ln;

	@DatabaseField(columnName = "mi")
	private String mi;

	/**
	 * Used as the list subhead, which is shown only when this has text, and as one of the email
	 * body fields.
	 */
	@DatabaseField(columnName = "org")
	private String org;

	/**
	 * Used for the icon only when photoUrl is null or empty.
	 */
	@DatabaseField(columnName = "photo")
	private String photo;

	@DatabaseField(columnName = "photoUrl")
	private String photoUrl;

	@DatabaseField(columnName = "pint")
	private String pint;

	@DatabaseField(columnName = "pos")
	private String pos;

	@DatabaseField(columnName = "pronouns")
	private String pronouns;

	@DatabaseField(columnName = "twitter")
	private String twitter;

	@DatabaseField(columnName = "web")
	private String web;

	@DatabaseField(columnName = "web2")
	private String web2;

	@DatabaseField(columnName = "youtube")
	private String youtube;

	@DatabaseField(columnName = "bio")
	private String bio;

	@DatabaseField(columnName = "username")
	private String username;

	@DatabaseField(columnName = "email")
	private String email;

	/**
	 * Returned as stored. The boolean hasBeenAddedToContacts() reads the separate
	 * hasBeenAddedToContacts column, not this one.
	 */
	@DatabaseField(columnName = "addedToContacts")
	private String addedToContacts;

	@DatabaseField(columnName = "notes")
	private String notes;

	@DatabaseField(columnName = "eventCalendarID")
	private String eventCalendarID;

	/**
	 * These name columns sit beside fn and ln; PosterPresenter's rows read only fulln and ln.
	 */
	@DatabaseField(columnName = "lastName")
	private String lastName;

	@DatabaseField(columnName = "firstName")
	private String firstName;

	@DatabaseField(columnName = "posterPresenterLastname")
	private String posterPresenterLastname;

	@DatabaseField(columnName = "posterPresenterFirstName")
	private String posterPresenterFirstName;

	@DatabaseField(columnName = "whoLN")
	private String whoLN;

	@DatabaseField(columnName = "whoFN")
	private String whoFN;

	@DatabaseField(columnName = "number")
	private String number;

	@DatabaseField(columnName = "hasBeenAddedToContacts")
	private String hasBeenAddedToContacts;

	/**
	 * Has the same effect as setBookmarked: it changes only this object. The caller must update
	 * the row for the flag to persist, as PosterPresenter.toggleBookmark does.
	 */
	public void toggleBookmark(boolean bookmark) {
		this.bookmarked = bookmark;
	}

	public boolean hasBeenAddedToContacts() {
		// Accepts "1" or "true" in any letter case. "1" and "TRUE" give true, while "0", "yes", ""
		// and null give false. Calling equals on the constant keeps a null column from throwing.
		return "1".equals(hasBeenAddedToContacts) || "true".equalsIgnoreCase(hasBeenAddedToContacts);
	}

	public String getHarvesterId() {
		return harvesterId;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getCityState() {
		return cityState;
	}

	public void setCityState(String cityState) {
		this.cityState = cityState;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getFb() {
		return fb;
	}

	public void setFb(String fb) {
		this.fb = fb;
	}

	public String getFn() {
		return fn;
	}

	public void setFn(String fn) {
		this.fn = fn;
	}

	public String getFulln() {
		return fulln;
	}

	public void setFulln(String fulln) {
		this.fulln = fulln;
	}

	public String getInst() {
		return inst;
	}

	public void setInst(String inst) {
		this.inst = inst;
	}

	public boolean isBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(boolean bookmarked) {
		this.bookmarked = bookmarked;
	}

	public String getLin() {
		return lin;
	}

	public void setLin(String lin) {
		this.lin = lin;
	}

	public String getLn() {
		return ln;
	}

	public void setLn(String ln) {
		this.ln = ln;
	}

	public String getMi() {
		return mi;
	}

	public void setMi(String mi) {
		this.mi = mi;
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getPint() {
		return pint;
	}

	public void setPint(String pint) {
		this.pint = pint;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public String getPronouns() {
		return pronouns;
	}

	public void setPronouns(String pronouns) {
		this.pronouns = pronouns;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getWeb2() {
		return web2;
	}

	public void setWeb2(String web2) {
		this.web2 = web2;
	}

	public String getYoutube() {
		return youtube;
	}

	public void setYoutube(String youtube) {
		this.youtube = youtube;
	}

	public String getBio() {
		return bio;
	}

	public String getUsername() {
		return username;
	}

	public String getEmail() {
		return email;
	}

	public String getAddedToContacts() {
		return addedToContacts;
	}

	public void setAddedToContacts(String addedToContacts) {
		this.addedToContacts = addedToContacts;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getEventCalendarID() {
		return eventCalendarID;
	}

	public void setEventCalendarID(String eventCalendarID) {
		this.eventCalendarID = eventCalendarID;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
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

	public String getHasBeenAddedToContacts() {
		return hasBeenAddedToContacts;
	}

	public void setHasBeenAddedToContacts(String hasBeenAddedToContacts) {
		this.hasBeenAddedToContacts = hasBeenAddedToContacts;
	}

	public void setHarvesterId(String harvesterId) {
		this.harvesterId = harvesterId;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * These fields are declared after the methods but are still columns, because ORMLite takes
	 * every field that has a DatabaseField annotation, wherever it stands in the class.
	 */
	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	// The server's Modified time of this presenter; the newest one anchors the next delta sync.
	@DatabaseField(columnName = "posterPresenterModified")
	private long posterPresenterModified;

	/**
	 * Separate from cityState; the share text reads cityState, not city and state.
	 */
	@DatabaseField(columnName = "city")
	private String city;

	@DatabaseField(columnName = "state")
	private String state;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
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

	public long getPosterPresenterModified() {
		return posterPresenterModified;
	}

	public void setPosterPresenterModified(long posterPresenterModified) {
		this.posterPresenterModified = posterPresenterModified;
	}
}
