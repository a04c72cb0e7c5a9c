package com.velnevio.mydefaultpname.architecture.domain.model.velrivik;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "Lead")
public class Lead implements Serializable {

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

	@DatabaseField(columnName = "fn")
	private String fn;

	@DatabaseField(columnName = "fulln")
	private String fulln;

	@DatabaseField(columnName = "fulln2")
	private String fulln2;

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "notesSync")
	private boolean notesSync;

	@DatabaseField(columnName = "questionsSync")
	private boolean questionsSync;

	@DatabaseField(columnName = "ratingSync")
	private boolean ratingSync;

	@DatabaseField(columnName = "sync")
	private boolean sync;

	@DatabaseField(columnName = "tagsSync")
	private boolean tagsSync;

	@DatabaseField(columnName = "lin")
	private String lin;

	@DatabaseField(columnName = "ln")
	private String ln;

	@DatabaseField(columnName = "office")
	private String office;

	@DatabaseField(columnName = "org")
	private String org;

	@DatabaseField(columnName = "photoDeleteFlag")
	private String photoDeleteFlag;

	@DatabaseField(columnName = "photoURL")
	private String photoURL;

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

	@DatabaseField(columnName = "remote")
	private String remote;

	@DatabaseField(columnName = "hasNext")
	private String hasNext;

	public boolean hasNext() {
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

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public boolean isSync() {
		return sync;
	}

	public boolean getSync() {
		return sync;
	}

	public void setSync(boolean sync) {
		this.sync = sync;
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
}
