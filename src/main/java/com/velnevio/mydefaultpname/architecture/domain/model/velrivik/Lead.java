/*
 * Holds a lead as the screens and sync code use it: contact fields, notes, tags, parsed answers
 * and sync flags, plus text fields such as hasNext that come with list results. transform builds
 * the LeadEntity row from it, and LeadEntity.transform builds it back. copy overwrites one
 * instance in place so that every holder sees new values. The class is Serializable, so it can
 * travel in Intent extras or a Bundle.
 */
package com.velnevio.mydefaultpname.architecture.domain.model.velrivik;

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import java.io.Serializable;

public class Lead implements Serializable {

	private String bio;

	private String cell;

	private String city;

	private String country;

	private String cred;

	private String email;

	private String fn;

	private String fulln;

	private String fulln2;

	private String id;

	private boolean notesSync;

	private boolean questionsSync;

	private boolean ratingSync;

	private boolean sync;

	private boolean tagsSync;

	private String lin;

	private String ln;

	private String office;

	private String org;

	private String photoDeleteFlag;

	private String photoURL;

	private String pos;

	private String pronouns;

	private String stars;

	private String state;

	private String suff;

	private String twitter;

	private String web;

	private String accountID;

	private String fb;

	/**
	 * This flag has a getter but no setter, so it only changes through copy and otherwise reads
	 * false.
	 */
	private boolean nullOrEmpty;

	private String categories;

	private String leads;

	private String filterBy;

	private String sectionHeaders;

	private String indexEntries;

	private String remote;

	/**
	 * Kept as raw text. hasNext() decides what counts as true.
	 */
	private String hasNext;

	/** The exhibitor's notes, the tags text and the answers to the lead questions, as stored. */
	private String notes;

	private String tags;

	/**
	 * Filled by LeadEntity.transform from the stored JSON. It is null when there was no answer
	 * text or the text failed to parse.
	 */
	private java.util.List<LeadAnswer> leadAnswerList;

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public java.util.List<LeadAnswer> getLeadAnswerList() {
		return leadAnswerList;
	}

	public void setLeadAnswerList(java.util.List<LeadAnswer> leadAnswerList) {
		this.leadAnswerList = leadAnswerList;
	}

	/**
	 * The stored form of this lead, field for field.
	 */
	public LeadEntity transform() {
		// Only the stored fields are written. The list-screen fields (categories, leads, filterBy,
		// sectionHeaders, indexEntries, remote, hasNext, nullOrEmpty) and leadAnswerList are not
		// stored, and the entity's leadDateScanned, eventId, clientId and answersJson stay null.
		LeadEntity entity = new LeadEntity();
		entity.setId(id);
		entity.setAccountID(accountID);
		entity.setFn(fn);
		entity.setLn(ln);
		entity.setFulln(fulln);
		entity.setFulln2(fulln2);
		entity.setEmail(email);
		entity.setOrg(org);
		entity.setPos(pos);
		entity.setCred(cred);
		entity.setSuff(suff);
		entity.setCell(cell);
		entity.setOffice(office);
		entity.setCity(city);
		entity.setState(state);
		entity.setCountry(country);
		entity.setBio(bio);
		entity.setFb(fb);
		entity.setLin(lin);
		entity.setTwitter(twitter);
		entity.setWeb(web);
		entity.setPronouns(pronouns);
		entity.setPhotoURL(photoURL);
		entity.setPhotoDeleteFlag(photoDeleteFlag);
		entity.setStars(stars);
		// All five sync flags go to the entity, including the four per-part ones that this class
		// can only receive through copy.
		entity.setSync(sync);
		entity.setNotesSync(notesSync);
		entity.setQuestionsSync(questionsSync);
		entity.setRatingSync(ratingSync);
		entity.setTagsSync(tagsSync);
		entity.setNotes(notes);
		entity.setTags(tags);
		return entity;
	}

	public boolean hasNext() {
		// Calling equals on the literals makes a null hasNext return false without a check. "1",
		// "true" and "TRUE" give true, while "0", "yes" or null give false.
		return "1".equals(hasNext) || "true".equalsIgnoreCase(hasNext);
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

	public String getFulln2() {
		return fulln2;
	}

	public void setFulln2(String fulln2) {
		this.fulln2 = fulln2;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The per-part sync flags have getters but no setters here. They change only through copy and
	 * otherwise keep false.
	 */
	public boolean isNotesSync() {
		return notesSync;
	}

	public boolean isQuestionsSync() {
		return questionsSync;
	}

	public boolean isRatingSync() {
		return ratingSync;
	}

	public boolean isSync() {
		return sync;
	}

	public void setSync(boolean sync) {
		this.sync = sync;
	}

	public boolean isTagsSync() {
		return tagsSync;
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

	public String getPhotoURL() {
		return photoURL;
	}

	public void setPhotoURL(String photoURL) {
		this.photoURL = photoURL;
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

	public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public String getFb() {
		return fb;
	}

	public void setFb(String fb) {
		this.fb = fb;
	}

	/**
	 * Reads false unless copy brought in another lead's value, since nothing else sets it.
	 */
	public boolean isNullOrEmpty() {
		return nullOrEmpty;
	}

	public String getCategories() {
		return categories;
	}

	public void setCategories(String categories) {
		this.categories = categories;
	}

	public String getLeads() {
		return leads;
	}

	public void setLeads(String leads) {
		this.leads = leads;
	}

	public String getFilterBy() {
		return filterBy;
	}

	public void setFilterBy(String filterBy) {
		this.filterBy = filterBy;
	}

	public String getSectionHeaders() {
		return sectionHeaders;
	}

	public void setSectionHeaders(String sectionHeaders) {
		this.sectionHeaders = sectionHeaders;
	}

	public String getIndexEntries() {
		return indexEntries;
	}

	public void setIndexEntries(String indexEntries) {
		this.indexEntries = indexEntries;
	}

	public String getRemote() {
		return remote;
	}

	public void setRemote(String remote) {
		this.remote = remote;
	}

	public String getHasNext() {
		return hasNext;
	}

	public void setHasNext(String hasNext) {
		this.hasNext = hasNext;
	}

	/** Takes every value of the other lead, so holders of this object see the update. */
	public void copy(Lead other) {
		// Assigns every field from other, including those without setters. A null other throws a
		// NullPointerException on this first read.
		this.bio = other.bio;
		this.cell = other.cell;
		this.city = other.city;
		this.country = other.country;
		this.cred = other.cred;
		this.email = other.email;
		this.fn = other.fn;
		this.fulln = other.fulln;
		this.fulln2 = other.fulln2;
		this.id = other.id;
		this.notesSync = other.notesSync;
		this.questionsSync = other.questionsSync;
		this.ratingSync = other.ratingSync;
		this.sync = other.sync;
		this.tagsSync = other.tagsSync;
		this.lin = other.lin;
		this.ln = other.ln;
		this.office = other.office;
		this.org = other.org;
		this.photoDeleteFlag = other.photoDeleteFlag;
		this.photoURL = other.photoURL;
		this.pos = other.pos;
		this.pronouns = other.pronouns;
		this.stars = other.stars;
		this.state = other.state;
		this.suff = other.suff;
		this.twitter = other.twitter;
		this.web = other.web;
		this.accountID = other.accountID;
		this.fb = other.fb;
		this.nullOrEmpty = other.nullOrEmpty;
		this.categories = other.categories;
		this.leads = other.leads;
		this.filterBy = other.filterBy;
		this.sectionHeaders = other.sectionHeaders;
		this.indexEntries = other.indexEntries;
		this.remote = other.remote;
		this.hasNext = other.hasNext;
		this.notes = other.notes;
		this.tags = other.tags;
		// The answer list is shared, not duplicated, so both leads hold the same list object and a
		// change made through one shows in the other.
		this.leadAnswerList = other.leadAnswerList;
	}
}
