/*
 * Stores one lead per row of the ORMLite table Lead, keyed by its string id: the contact fields as
 * text, the exhibitor's notes and tags, the lead's answers as a JSON string, and five sync flags.
 * Rows are built from server data by LeadListResponse.LeadData.toEntity and from the domain model
 * by Lead.transform. transform here goes the other way: it builds a domain Lead and turns the
 * answers JSON into a list with Gson. The event, client and scan-date columns stay only in this
 * row and are not carried into the domain lead.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * ORMLite maps each field to the column named in its annotation, so renaming a Java field is
 * harmless but changing a columnName points the field at another column.
 */
@DatabaseTable(tableName = "Lead")
public class LeadEntity implements Serializable {

	@DatabaseField(columnName = "accountID")
	private String accountID;

	/**
	 * id = true makes this string the primary key, and ORMLite does not generate it. Each row
	 * needs it set before it is saved, and no two rows can share it.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id;

	@DatabaseField(columnName = "photoURL")
	private String photoURL;

	@DatabaseField(columnName = "fn")
	private String fn;

	@DatabaseField(columnName = "ln")
	private String ln;

	/**
	 * A Java boolean, so a freshly built entity reads false until a converter or caller sets it.
	 * Lead.transform copies this flag both ways.
	 */
	@DatabaseField(columnName = "sync")
	private boolean sync;

	/**
	 * Kept as the text it arrived in. Nothing here parses it, and transform does not pass it to
	 * the domain Lead.
	 */
	@DatabaseField(columnName = "leadDateScanned")
	private String leadDateScanned;

	@DatabaseField(columnName = "bio")
	private String bio;

	@DatabaseField(columnName = "cell")
	private String cell;

	@DatabaseField(columnName = "city")
	private String city;

	@DatabaseField(columnName = "country")
	private String country;

	@DatabaseField(columnName = "cred")
	private String cred;

	@DatabaseField(columnName = "email")
	private String email;

	@DatabaseField(columnName = "fulln")
	private String fulln;

	@DatabaseField(columnName = "fulln2")
	private String fulln2;

	/**
	 * These four per-part flags are set to true by LeadListResponse.LeadData.toEntity for leads
	 * read from the server. Lead.transform writes them from the domain lead's values.
	 */
	@DatabaseField(columnName = "isNotesSync")
	private boolean notesSync;

	@DatabaseField(columnName = "isQuestionsSync")
	private boolean questionsSync;

	@DatabaseField(columnName = "isRatingSync")
	private boolean ratingSync;

	@DatabaseField(columnName = "isTagsSync")
	private boolean tagsSync;

	@DatabaseField(columnName = "lin")
	private String lin;

	@DatabaseField(columnName = "office")
	private String office;

	@DatabaseField(columnName = "org")
	private String org;

	@DatabaseField(columnName = "photoDeleteFlag")
	private String photoDeleteFlag;

	@DatabaseField(columnName = "pos")
	private String pos;

	@DatabaseField(columnName = "pronouns")
	private String pronouns;

	@DatabaseField(columnName = "stars")
	private String stars;

	@DatabaseField(columnName = "state")
	private String state;

	@DatabaseField(columnName = "suff")
	private String suff;

	@DatabaseField(columnName = "twitter")
	private String twitter;

	@DatabaseField(columnName = "web")
	private String web;

	@DatabaseField(columnName = "fb")
	private String fb;

	/**
	 * Neither toEntity nor Lead.transform sets eventId or clientId, so they stay null unless a
	 * caller fills them before saving.
	 */
	@DatabaseField(columnName = "eventId")
	private String eventId;

	@DatabaseField(columnName = "clientId")
	private String clientId;

	@DatabaseField(columnName = "tags")
	private String tags;

	/**
	 * Holds a JSON array of LeadAnswer objects. It is read only in transform, and Lead.transform
	 * does not write it back.
	 */
	@DatabaseField(columnName = "answersJson")
	private String answersJson;

	@DatabaseField(columnName = "notes")
	private String notes;

	public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhotoURL() {
		return photoURL;
	}

	public void setPhotoURL(String photoURL) {
		this.photoURL = photoURL;
	}

	public String getFn() {
		return fn;
	}

	public void setFn(String fn) {
		this.fn = fn;
	}

	public String getLn() {
		return ln;
	}

	public void setLn(String ln) {
		this.ln = ln;
	}

	public boolean isSync() {
		return sync;
	}

	public void setSync(boolean sync) {
		this.sync = sync;
	}

	public String getLeadDateScanned() {
		return leadDateScanned;
	}

	public void setLeadDateScanned(String leadDateScanned) {
		this.leadDateScanned = leadDateScanned;
	}

	public String getBio() {
		return bio;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public String getCell() {
		return cell;
	}

	public void setCell(String cell) {
		this.cell = cell;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFulln() {
		return fulln;
	}

	public void setFulln(String fulln) {
		this.fulln = fulln;
	}

	public String getFulln2() {
		return fulln2;
	}

	public void setFulln2(String fulln2) {
		this.fulln2 = fulln2;
	}

	public boolean isNotesSync() {
		return notesSync;
	}

	public void setNotesSync(boolean notesSync) {
		this.notesSync = notesSync;
	}

	public boolean isQuestionsSync() {
		return questionsSync;
	}

	public void setQuestionsSync(boolean questionsSync) {
		this.questionsSync = questionsSync;
	}

	public boolean isRatingSync() {
		return ratingSync;
	}

	public void setRatingSync(boolean ratingSync) {
		this.ratingSync = ratingSync;
	}

	public boolean isTagsSync() {
		return tagsSync;
	}

	public void setTagsSync(boolean tagsSync) {
		this.tagsSync = tagsSync;
	}

	public String getLin() {
		return lin;
	}

	public void setLin(String lin) {
		this.lin = lin;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getPhotoDeleteFlag() {
		return photoDeleteFlag;
	}

	public void setPhotoDeleteFlag(String photoDeleteFlag) {
		this.photoDeleteFlag = photoDeleteFlag;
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

	public String getStars() {
		return stars;
	}

	public void setStars(String stars) {
		this.stars = stars;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSuff() {
		return suff;
	}

	public void setSuff(String suff) {
		this.suff = suff;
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

	public String getFb() {
		return fb;
	}

	public void setFb(String fb) {
		this.fb = fb;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getAnswersJson() {
		return answersJson;
	}

	public void setAnswersJson(String answersJson) {
		this.answersJson = answersJson;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	/** The lead as the screens show it (the stored fields both have in common, and the sync flag). */
	public com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead transform() {
		// Fields that transform does not set keep the domain defaults: the four per-part sync
		// flags read false, and the list-screen fields and leadAnswerList stay null.
		com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead lead = new com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead();
		lead.setAccountID(getAccountID());
		lead.setId(getId());
		lead.setPhotoURL(getPhotoURL());
		lead.setFn(getFn());
		lead.setLn(getLn());
		lead.setBio(getBio());
		lead.setCell(getCell());
		lead.setCity(getCity());
		lead.setCountry(getCountry());
		lead.setCred(getCred());
		lead.setEmail(getEmail());
		lead.setFulln(getFulln());
		lead.setFulln2(getFulln2());
		lead.setLin(getLin());
		lead.setOffice(getOffice());
		lead.setOrg(getOrg());
		lead.setPhotoDeleteFlag(getPhotoDeleteFlag());
		lead.setPos(getPos());
		lead.setPronouns(getPronouns());
		lead.setStars(getStars());
		lead.setState(getState());
		lead.setSuff(getSuff());
		lead.setTwitter(getTwitter());
		lead.setWeb(getWeb());
		lead.setFb(getFb());
		// Only the overall sync flag is carried into the domain lead here.
		lead.setSync(isSync());
		lead.setNotes(getNotes());
		lead.setTags(getTags());
		// A null or zero-length answersJson skips parsing, so leadAnswerList stays null instead of
		// becoming an empty list.
		if (getAnswersJson() != null && !getAnswersJson().isEmpty()) {
			// Gson builds the list's element type from the anonymous TypeToken subclass, so each
			// array entry becomes a LeadAnswer rather than a generic map.
			try {
				lead.setLeadAnswerList(new com.google.gson.Gson().fromJson(getAnswersJson(),
						new com.google.gson.reflect.TypeToken<java.util.List<com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadAnswer>>() {}.getType()));
			} catch (com.google.gson.JsonParseException e) {
				// answers stored in another form are left out
			}
		}
		// A parse failure still returns the lead, with its other fields set and no answers, so one
		// bad answers string does not drop the whole lead.
		return lead;
	}
}
