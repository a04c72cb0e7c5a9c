/*
 * ORMLite row of the DocumentData table, keyed by a text id that comes with the download instead
 * of being generated. DocumentXmlHandler fills the fields by element name, stamps the event and
 * client, calls createOrUpdate, and then deletes the event's rows whose ids were missing from the
 * reply. The bookmark flag, order and status are kept as text.
 */
package com.velnevio.mydefaultpname.documents;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "DocumentData")
public class DocumentData implements Serializable {

	/**
	 * Stored as text, which toggleBookmark reads as a flag.
	 */
	@DatabaseField(columnName = "bookmarked")
	private String bookmarked;

	@DatabaseField(columnName = "group")
	private String group;

	@DatabaseField(columnName = "order")
	private String order;

	/**
	 * id = true makes the given text the primary key, so createOrUpdate with an existing id
	 * overwrites that row instead of adding a second one.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id;

	@DatabaseField(columnName = "shortTitle")
	private String shortTitle;

	@DatabaseField(columnName = "trackerId")
	private String trackerId;

	@DatabaseField(columnName = "dataId")
	private String dataId;

	@DatabaseField(columnName = "dataType")
	private String dataType;

	@DatabaseField(columnName = "postData")
	private String postData;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "synced")
	private String synced;

	// The columns DocumentSearchActivity queries: the search box matches title, details and group;
	// only "Active" documents are listed, narrowed by the optional build code.
	@DatabaseField(columnName = "title")
	private String title;

	@DatabaseField(columnName = "details")
	private String details;

	@DatabaseField(columnName = "status")
	private String status;

	@DatabaseField(columnName = "buildCode")
	private String buildCode;

	public String getBookmarked() {
		return bookmarked;
	}

	public String getGroup() {
		return group;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShortTitle() {
		return shortTitle;
	}

	public String getTrackerId() {
		return trackerId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setSynced(String synced) {
		this.synced = synced;
	}

	/** Position of the document inside its group (a number as text). */
	public String getOrder() {
		return order;
	}

	/** Flips the bookmark flag ("1" bookmarked, "0" not; "true" also counts as bookmarked). */
	public void toggleBookmark() {
		// Nothing is parsed, so any value other than "1" or some case of "true" counts as not
		// bookmarked. For example, null, "0" or "yes" becomes "1", while "1" or "TRUE" becomes
		// "0".
		boolean wasBookmarked = "1".equals(bookmarked) || "true".equalsIgnoreCase(bookmarked);
		bookmarked = wasBookmarked ? "0" : "1";
	}
}
