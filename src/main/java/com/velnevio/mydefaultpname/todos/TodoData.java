package com.velnevio.mydefaultpname.todos;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "TodoData")
public class TodoData implements Serializable {

	// The feed's guid is the key, so a resync updates the stored to-do instead of adding another.
	@DatabaseField(columnName = "guid", id = true)
	private String guid;

	/**
	 * Importance is text, so a sort on this column is lexical: "10" comes before "2".
	 */
	@DatabaseField(columnName = "importance")
	private String importance;

	@DatabaseField(columnName = "appUserId")
	private String appUserId;

	@DatabaseField(columnName = "attendeeId")
	private String attendeeId;

	@DatabaseField(columnName = "boothId")
	private String boothId;

	/**
	 * completionNotes is a column apart from notes, and each is set on its own.
	 */
	@DatabaseField(columnName = "completionNotes")
	private String completionNotes;

	/**
	 * date and time are kept apart from timeUnix, and nothing here derives one from another, so
	 * each must be set on its own.
	 */
	@DatabaseField(columnName = "date")
	private String date;

	@DatabaseField(columnName = "exhibitorId")
	private String exhibitorId;

	/**
	 * imageUrl is kept as given; nothing here checks that it is a well-formed URL.
	 */
	@DatabaseField(columnName = "imageUrl")
	private String imageUrl;

	@DatabaseField(columnName = "notes")
	private String notes;

	/**
	 * Like the other id columns, this is a plain string with no foreign link, so removing the
	 * referenced record leaves this value in place.
	 */
	@DatabaseField(columnName = "originatorAccountId")
	private String originatorAccountId;

	/**
	 * ownerTeamMemberId and teamMemberId are two separate columns that this class never syncs.
	 */
	@DatabaseField(columnName = "ownerTeamMemberId")
	private String ownerTeamMemberId;

	@DatabaseField(columnName = "posterId")
	private String posterId;

	@DatabaseField(columnName = "presentationId")
	private String presentationId;

	@DatabaseField(columnName = "presenterId")
	private String presenterId;

	/**
	 * serverId is a column of its own, not the primary key, so queryForId looks rows up by guid,
	 * not by this.
	 */
	@DatabaseField(columnName = "serverId")
	private String serverId;

	@DatabaseField(columnName = "speakerId")
	private String speakerId;

	/**
	 * status is free text, and this class checks it against no set of values.
	 */
	@DatabaseField(columnName = "status")
	private String status;

	// The feed's time as a Unix stamp: TodoSearchActivity sorts each importance by it.
	@DatabaseField(columnName = "timeUnix")
	private String timeUnix;

	@DatabaseField(columnName = "teamMemberId")
	private String teamMemberId;

	@DatabaseField(columnName = "time")
	private String time;

	@DatabaseField(columnName = "title")
	private String title;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	public String getGuid() {
		return guid;
	}

	/**
	 * Because guid is the key, changing it on a loaded object makes a later update address the row
	 * with the new guid; ORMLite's updateId is the call that rekeys a row.
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getImportance() {
		return importance;
	}

	public void setImportance(String importance) {
		this.importance = importance;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public void setAttendeeId(String attendeeId) {
		this.attendeeId = attendeeId;
	}

	public void setBoothId(String boothId) {
		this.boothId = boothId;
	}

	public void setCompletionNotes(String completionNotes) {
		this.completionNotes = completionNotes;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setExhibitorId(String exhibitorId) {
		this.exhibitorId = exhibitorId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setOriginatorAccountId(String originatorAccountId) {
		this.originatorAccountId = originatorAccountId;
	}

	public void setOwnerTeamMemberId(String ownerTeamMemberId) {
		this.ownerTeamMemberId = ownerTeamMemberId;
	}

	public void setPosterId(String posterId) {
		this.posterId = posterId;
	}

	public void setPresentationId(String presentationId) {
		this.presentationId = presentationId;
	}

	public void setPresenterId(String presenterId) {
		this.presenterId = presenterId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setSpeakerId(String speakerId) {
		this.speakerId = speakerId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTeamMemberId(String teamMemberId) {
		this.teamMemberId = teamMemberId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public String getAttendeeId() {
		return attendeeId;
	}

	public String getBoothId() {
		return boothId;
	}

	public String getCompletionNotes() {
		return completionNotes;
	}

	public String getDate() {
		return date;
	}

	public String getExhibitorId() {
		return exhibitorId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getNotes() {
		return notes;
	}

	public String getOriginatorAccountId() {
		return originatorAccountId;
	}

	public String getOwnerTeamMemberId() {
		return ownerTeamMemberId;
	}

	public String getPosterId() {
		return posterId;
	}

	public String getPresentationId() {
		return presentationId;
	}

	public String getPresenterId() {
		return presenterId;
	}

	public String getServerId() {
		return serverId;
	}

	public String getSpeakerId() {
		return speakerId;
	}

	public String getStatus() {
		return status;
	}

	public String getTeamMemberId() {
		return teamMemberId;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * This class, unlike the other entities above, has an appEventID getter, so callers can read
	 * the value back from the object.
	 */
	public String getAppEventID() {
		return appEventID;
	}
}
