/*
 * Maps one row of the ORMLite table PresenterData, keyed by the PresenterID text that comes with
 * the data, with the speaker's name, contact, social, session and custom columns mostly held as
 * text. Presenter wraps it for the speaker screens and lists and reads its text flags. Presenter
 * writes a bookmark change here and queues it for sync. copyLocalData carries what the device set
 * across a downloaded replacement of the row, and pdf holds handouts in memory beside the columns.
 */
package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.schedules.SchedulePdf;
import java.io.Serializable;
import java.util.HashMap;

@DatabaseTable(tableName = "PresenterData")
public class PresenterData implements Serializable {

	/**
	 * Presenter.getCityState joins city and state with ", " only when both have text. For example,
	 * "Austin" and "TX" give "Austin, TX", "Austin" alone gives "Austin", and neither gives "".
	 */
	@DatabaseField(columnName = "city")
	private String city;

	@DatabaseField(columnName = "country")
	private String country;

	@DatabaseField(columnName = "presenterCredentials")
	private String cred;

	/**
	 * Presenter's list title falls back to this when fulln2 is empty. It is also the contact name,
	 * with "" used in place of null.
	 */
	@DatabaseField(columnName = "presenterFullName")
	private String fulln;

	/**
	 * The table key, taken from the data rather than generated, so it must be set before create.
	 * Presenter.toggleBookmark updates the row by this key and sends it as the sync record's data
	 * id and as the fourth "@@@" field.
	 */
	@DatabaseField(columnName = "PresenterID", id = true)
	private String id;

	/**
	 * Presenter's section header is its first letter; for example, "Lee" gives "L". A null or ""
	 * value gives a null header.
	 */
	@DatabaseField(columnName = "presenterLastName")
	private String ln;

	@DatabaseField(columnName = "presenterOrganization")
	private String org;

	/**
	 * A file name, not a full address. Presenter appends it to a fixed photo host, and hasIcon
	 * needs it to be non-empty.
	 */
	@DatabaseField(columnName = "photo")
	private String photo;

	@DatabaseField(columnName = "pronouns")
	private String pronouns;

	@DatabaseField(columnName = "role")
	private String role;

	@DatabaseField(columnName = "state")
	private String state;

	/**
	 * Text that Presenter reads with StringUtils.isTrue. copyLocalData keeps this device's value
	 * when a download replaces the row.
	 */
	@DatabaseField(columnName = "addedToContacts")
	private String addedToContacts;

	@DatabaseField(columnName = "bio")
	private String bio;

	@DatabaseField(columnName = "blog")
	private String blog;

	/**
	 * Presenter.toggleBookmark writes "1" or "0" here and sends it as the last "@@@" field of the
	 * sync record. isBookmarked reads it with StringUtils.isTrue, and copyLocalData keeps it
	 * across a download.
	 */
	@DatabaseField(columnName = "bookmarked")
	private String bookmarked;

	/**
	 * Presenter returns it unchecked through getCellPhone(). For contacts it goes through the
	 * role-checked overload, which returns null unless the role is in the given list.
	 */
	@DatabaseField(columnName = "cellPhone")
	private String cellPhone;

	@DatabaseField(columnName = "cellSharePhone")
	private String cellSharePhone;

	@DatabaseField(columnName = "changeToken")
	private String changeToken;

	/**
	 * Presenter.hasEmail tests this for text, and the contact takes it as given.
	 */
	@DatabaseField(columnName = "email")
	private String email;

	@DatabaseField(columnName = "fb")
	private String fb;

	@DatabaseField(columnName = "fn")
	private String fn;

	/**
	 * When this has text, Presenter uses it as the list title in place of fulln.
	 */
	@DatabaseField(columnName = "fulln2")
	private String fulln2;

	@DatabaseField(columnName = "gplus")
	private String gplus;

	/**
	 * Public as well as reachable through getHid and setHid, so code can write it without the
	 * setter. Presenter.getHarvestId reads it.
	 */
	@DatabaseField(columnName = "hid")
	public String hid;

	@DatabaseField(columnName = "inst")
	private String inst;

	@DatabaseField(columnName = "lin")
	private String lin;

	@DatabaseField(columnName = "mi")
	private String mi;

	@DatabaseField(columnName = "notes")
	private String notes;

	@DatabaseField(columnName = "pint")
	private String pint;

	/**
	 * Presenter passes this as the contact's position.
	 */
	@DatabaseField(columnName = "pos")
	private String pos;

	@DatabaseField(columnName = "pre")
	private String pre;

	@DatabaseField(columnName = "suff")
	private String suff;

	@DatabaseField(columnName = "syncStamp")
	private String syncStamp;

	@DatabaseField(columnName = "twithand")
	private String twithand;

	@DatabaseField(columnName = "twitter")
	private String twitter;

	@DatabaseField(columnName = "username")
	private String username;

	/**
	 * Presenter.getVipNotes returns this as stored, whatever the vip flag holds.
	 */
	@DatabaseField(columnName = "vipNotes")
	private String vipNotes;

	@DatabaseField(columnName = "web")
	private String web;

	@DatabaseField(columnName = "web2")
	private String web2;

	@DatabaseField(columnName = "youtube")
	private String youtube;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	/**
	 * A boxed Long, so an absent value stays null, unlike PosterPresenterData's primitive modified
	 * time. Unboxing it without a null check throws.
	 */
	@DatabaseField(columnName = "speakerModified")
	private Long speakerModified;

	@DatabaseField(columnName = "titleSorting")
	private String titleSorting;

	@DatabaseField(columnName = "number")
	private String number;

	@DatabaseField(columnName = "presentationKeywords")
	private String presentationKeywords;

	@DatabaseField(columnName = "room")
	private String room;

	@DatabaseField(columnName = "authorsDisplay")
	private String authorsDisplay;

	@DatabaseField(columnName = "courseName")
	private String courseName;

	@DatabaseField(columnName = "sessionName")
	private String sessionName;

	@DatabaseField(columnName = "sessionType")
	private String sessionType;

	@DatabaseField(columnName = "custom1")
	private String custom1;

	@DatabaseField(columnName = "custom2")
	private String custom2;

	@DatabaseField(columnName = "custom3")
	private String custom3;

	@DatabaseField(columnName = "custom4")
	private String custom4;

	@DatabaseField(columnName = "custom5")
	private String custom5;

	@DatabaseField(columnName = "trackName")
	private String trackName;

	@DatabaseField(columnName = "category")
	private String category;

	@DatabaseField(columnName = "multiTracks")
	private String multiTracks;

	/**
	 * A text flag parsed by isVip; getVip returns it unparsed.
	 */
	@DatabaseField(columnName = "vip")
	private String vip;

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	/**
	 * "1" and "true" in any letter case give true, while "0", "yes", "" and null give false.
	 * Calling equals on the constant keeps a null value from throwing.
	 */
	public boolean isVip() {
		return "1".equals(vip) || "true".equalsIgnoreCase(vip);
	}

	/**
	 * Keeps what the user set on this device (bookmark, added to contacts) when a downloaded copy
	 * replaces the stored one.
	 */
	public void copyLocalData(PresenterData stored) {
		this.bookmarked = stored.bookmarked;
		this.addedToContacts = stored.addedToContacts;
	}

	/**
	 * A primitive boolean column, unlike the text vip flag; Presenter.isArs reads it.
	 */
	@DatabaseField(columnName = "isARSSpeaker")
	private boolean arsSpeaker;

	public boolean isARSSpeaker() {
		return arsSpeaker;
	}

	public void setARSSpeaker(boolean arsSpeaker) {
		this.arsSpeaker = arsSpeaker;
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

	public String getCred() {
		return cred;
	}

	public void setCred(String cred) {
		this.cred = cred;
	}

	public String getFulln() {
		return fulln;
	}

	public void setFulln(String fulln) {
		this.fulln = fulln;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLn() {
		return ln;
	}

	public void setLn(String ln) {
		this.ln = ln;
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

	public String getPronouns() {
		return pronouns;
	}

	public void setPronouns(String pronouns) {
		this.pronouns = pronouns;
	}

	/**
	 * Returned as stored; its setter, setRole, comes later in the class.
	 */
	public String getRole() {
		return role;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setAddedToContacts(String addedToContacts) {
		this.addedToContacts = addedToContacts;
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

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public void setCellSharePhone(String cellSharePhone) {
		this.cellSharePhone = cellSharePhone;
	}

	public void setChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public String getFulln2() {
		return fulln2;
	}

	public void setFulln2(String fulln2) {
		this.fulln2 = fulln2;
	}

	public String getGplus() {
		return gplus;
	}

	public void setGplus(String gplus) {
		this.gplus = gplus;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getInst() {
		return inst;
	}

	public void setInst(String inst) {
		this.inst = inst;
	}

	public String getLin() {
		return lin;
	}

	public void setLin(String lin) {
		this.lin = lin;
	}

	public String getMi() {
		return mi;
	}

	public void setMi(String mi) {
		this.mi = mi;
	}

	public void setNotes(String notes) {
		this.notes = notes;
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

	public String getPre() {
		return pre;
	}

	public void setPre(String pre) {
		this.pre = pre;
	}

	public String getSuff() {
		return suff;
	}

	public void setSuff(String suff) {
		this.suff = suff;
	}

	public String getSyncStamp() {
		return syncStamp;
	}

	public void setSyncStamp(String syncStamp) {
		this.syncStamp = syncStamp;
	}

	public String getTwithand() {
		return twithand;
	}

	public void setTwithand(String twithand) {
		this.twithand = twithand;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVipNotes(String vipNotes) {
		this.vipNotes = vipNotes;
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

	public Long getSpeakerModified() {
		return speakerModified;
	}

	public void setSpeakerModified(Long speakerModified) {
		this.speakerModified = speakerModified;
	}

	public String getTitleSorting() {
		return titleSorting;
	}

	public void setTitleSorting(String titleSorting) {
		this.titleSorting = titleSorting;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPresentationKeywords() {
		return presentationKeywords;
	}

	public void setPresentationKeywords(String presentationKeywords) {
		this.presentationKeywords = presentationKeywords;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getAuthorsDisplay() {
		return authorsDisplay;
	}

	public void setAuthorsDisplay(String authorsDisplay) {
		this.authorsDisplay = authorsDisplay;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getSessionType() {
		return sessionType;
	}

	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}

	public String getCustom1() {
		return custom1;
	}

	public void setCustom1(String custom1) {
		this.custom1 = custom1;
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

	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getMultiTracks() {
		return multiTracks;
	}

	public void setMultiTracks(String multiTracks) {
		this.multiTracks = multiTracks;
	}
	public void setRole(String role) {
		this.role = role;
	}

	public String getBookmarked() {
		return bookmarked;
	}

	public String getAddedToContacts() {
		return addedToContacts;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public String getNotes() {
		return notes;
	}

	public String getUsername() {
		return username;
	}

	public String getVipNotes() {
		return vipNotes;
	}

	/* handouts of this presenter by presenter id, filled from the schedule rows; not persisted */
	private transient HashMap<String, SchedulePdf> pdf;

	/**
	 * Null until setPdf is called. Because the field is transient, it is also null again after
	 * Java deserialization, so callers must check it before use.
	 */
	public HashMap<String, SchedulePdf> getPdf() {
		return pdf;
	}

	/**
	 * Keeps the map reference it is given, so later changes to that map show through here.
	 */
	public void setPdf(HashMap<String, SchedulePdf> pdf) {
		this.pdf = pdf;
	}
}
