/*
 * Keeps one photo as an ORMLite row in PhotoData: the local file, caption, sharing choice, GUID
 * and the event and client it belongs to, with a generated numeric id. getSyncPostData(accountID)
 * builds the push text from these fields.
 */
package com.velnevio.mydefaultpname.photos;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "PhotoData")
public class PhotoData implements Serializable {

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "filename")
	private String filename;

	/**
	 * ORMLite assigns this on insert; there is no setter.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "syncPostData")
	private String syncPostData;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "bookmarked")
	private String bookmarked;

	@DatabaseField(columnName = "photoCaption")
	private String photoCaption;

	@DatabaseField(columnName = "photoGUID")
	private String photoGUID;

	@DatabaseField(columnName = "photoSharing")
	private String photoSharing;

	@DatabaseField(columnName = "timestamp")
	private String timestamp;

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public long getId() {
		return id;
	}

	public String getSyncPostData() {
		return syncPostData;
	}

	/**
	 * The photo push (PushSender kind 20), joined with "@@@": account, event, client, photo GUID,
	 * caption, sharing, and the image file.
	 */
	public String getSyncPostData(String accountID) {
		// The fields are joined in this fixed order; string concatenation turns a null field into
		// the text "null", so a photo with no caption yields "...@@@null@@@...".
		return accountID + "@@@" + appEventID + "@@@" + appClientID + "@@@" + photoGUID + "@@@"
				+ photoCaption + "@@@" + photoSharing + "@@@" + filename;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public String getPhotoCaption() {
		return photoCaption;
	}

	public void setPhotoCaption(String photoCaption) {
		this.photoCaption = photoCaption;
	}

	public void setPhotoGUID(String photoGUID) {
		this.photoGUID = photoGUID;
	}

	public void setPhotoSharing(String photoSharing) {
		this.photoSharing = photoSharing;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
