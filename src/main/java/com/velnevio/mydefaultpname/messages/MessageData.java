/*
 * ORMLite row for one message, Serializable and keyed by its text guid rather than a generated
 * number. Every column is text, including bookmarked, viewed and sentUnixTimeStamp, and the
 * accessors store and return values without checks. The separate id column plays no part as a key.
 */
package com.velnevio.mydefaultpname.messages;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "MessageData")
public class MessageData implements Serializable {

	/**
	 * Kept as a string, not a boolean, and the setter stores whatever text it gets.
	 */
	@DatabaseField(columnName = "bookmarked")
	private String bookmarked;

	@DatabaseField(columnName = "from")
	private String from;

	// The row's key: the message list and the home's message rows open a message by its guid.
	@DatabaseField(columnName = "guid", id = true)
	private String guid;

	/**
	 * A plain text column beside the guid key: not generated, not marked unique, and not used by
	 * ORMLite to find the row.
	 */
	@DatabaseField(columnName = "id")
	private String id;

	@DatabaseField(columnName = "msg")
	private String msg;

	@DatabaseField(columnName = "pronouns")
	private String pronouns;

	/**
	 * Held as text; nothing here checks that it parses as a number.
	 */
	@DatabaseField(columnName = "sentUnixTimeStamp")
	private String sentUnixTimeStamp;

	@DatabaseField(columnName = "title")
	private String title;

	/**
	 * Text like bookmarked; setViewed stores the string as given.
	 */
	@DatabaseField(columnName = "viewed")
	private String viewed;

	@DatabaseField(columnName = "image")
	private String image;

	@DatabaseField(columnName = "link")
	private String link;

	@DatabaseField(columnName = "to")
	private String to;

	@DatabaseField(columnName = "type")
	private String type;

	public String getBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getGuid() {
		return guid;
	}

	/**
	 * guid is the id column, so giving a stored object a new guid makes ORMLite's update, delete
	 * and createOrUpdate address a different row.
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPronouns() {
		return pronouns;
	}

	public String getSentUnixTimeStamp() {
		return sentUnixTimeStamp;
	}

	public void setSentUnixTimeStamp(String sentUnixTimeStamp) {
		this.sentUnixTimeStamp = sentUnixTimeStamp;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getViewed() {
		return viewed;
	}

	public void setViewed(String viewed) {
		this.viewed = viewed;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setType(String type) {
		this.type = type;
	}

	// The sender's app user id (column added by EventDatabaseHelper's upgrade).
	@DatabaseField(columnName = "fromId")
	private String fromId;

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public void setPronouns(String pronouns) {
		this.pronouns = pronouns;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}

	public String getTo() {
		return to;
	}

	public String getType() {
		return type;
	}
	/** Client and event the message was synced for (MessageSearchActivity filters on them). */
	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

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
}
