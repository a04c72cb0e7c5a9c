/*
 * Stores one exhibitor note as an ORMLite row. The row holds the booth, company and event ids the
 * note belongs to, the typed text, the name of its audio file, and text fields for the feed's note
 * record. getAudioURI turns the stored file name into a path under a directory the caller gives.
 * getSyncPostData joins the account and the note into one delimited string for upload.
 */
package com.velnevio.mydefaultpname.booths.notes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "ExhibitorNotesData")
public class ExhibitorNotesData implements Serializable {

	/**
	 * Assigned by the database on insert; a note that is not yet stored has 0, and getId returns
	 * that.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	/**
	 * Only a bare file name is kept, not a path, so the file is found under whatever directory
	 * getAudioURI is given.
	 */
	@DatabaseField(columnName = "audioFilename")
	private String audioFilename;

	@DatabaseField(columnName = "notesText")
	private String notesText;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "notesBoothID")
	private String notesBoothID;

	@DatabaseField(columnName = "notesCompanyID")
	private String notesCompanyID;

	@DatabaseField(columnName = "notesEventID")
	private String notesEventID;

	/**
	 * notesID through notesAudioLocation are plain text holders; the note screen sets none of
	 * them, so a note made there leaves them null.
	 */
	@DatabaseField(columnName = "notesID")
	private String notesID;

	/**
	 * The stamp is kept as text, so any numeric use must parse it first.
	 */
	@DatabaseField(columnName = "notesUNIXstamp")
	private String notesUNIXstamp;

	@DatabaseField(columnName = "notesClientID")
	private String notesClientID;

	@DatabaseField(columnName = "notesAccountID")
	private String notesAccountID;

	@DatabaseField(columnName = "notesAudioSize")
	private String notesAudioSize;

	@DatabaseField(columnName = "notesAudioLocation")
	private String notesAudioLocation;

	public String getAudioFilename() {
		return audioFilename;
	}

	public String getNotesText() {
		return notesText;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getNotesBoothID() {
		return notesBoothID;
	}

	public void setNotesBoothID(String notesBoothID) {
		this.notesBoothID = notesBoothID;
	}

	public String getNotesCompanyID() {
		return notesCompanyID;
	}

	public void setNotesCompanyID(String notesCompanyID) {
		this.notesCompanyID = notesCompanyID;
	}

	public String getNotesEventID() {
		return notesEventID;
	}

	public void setNotesEventID(String notesEventID) {
		this.notesEventID = notesEventID;
	}

	public void setNotesText(String notesText) {
		this.notesText = notesText;
	}

	public void setAudioFilename(String audioFilename) {
		this.audioFilename = audioFilename;
	}

	/** The path of the note's recorded audio inside the given directory (the app's files directory). */
	public String getAudioURI(String directory) {
		// File(directory, name) joins the two with the platform separator; for example
		// "/data/files" and "exnote_E1_B7.m4a" give "/data/files/exnote_E1_B7.m4a". A null file
		// name throws NullPointerException.
		return new java.io.File(directory, audioFilename).getAbsolutePath();
	}

	public String getNotesID() {
		return notesID;
	}

	public void setNotesID(String notesID) {
		this.notesID = notesID;
	}

	public String getNotesUNIXstamp() {
		return notesUNIXstamp;
	}

	public void setNotesUNIXstamp(String notesUNIXstamp) {
		this.notesUNIXstamp = notesUNIXstamp;
	}

	public String getNotesClientID() {
		return notesClientID;
	}

	public void setNotesClientID(String notesClientID) {
		this.notesClientID = notesClientID;
	}

	public String getNotesAccountID() {
		return notesAccountID;
	}

	public void setNotesAccountID(String notesAccountID) {
		this.notesAccountID = notesAccountID;
	}

	public String getNotesAudioSize() {
		return notesAudioSize;
	}

	public void setNotesAudioSize(String notesAudioSize) {
		this.notesAudioSize = notesAudioSize;
	}

	public String getNotesAudioLocation() {
		return notesAudioLocation;
	}

	public void setNotesAudioLocation(String notesAudioLocation) {
		this.notesAudioLocation = notesAudioLocation;
	}

	/** The feed's notesAudioFileName is the note's audio file name. */
	public void setNotesAudioFileName(String name) {
		setAudioFilename(name);
	}

	public long getId() {
		return id;
	}

	/**
	 * The "@@@"-joined fields the exhibitor-notes push (PushSender type 17) reads by position:
	 * account id, first and last name, key, email, client, event, booth, company and the note text.
	 */
	public String getSyncPostData(com.velnevio.mydefaultpname.account.AccountDetails account) {
		// The join yields ten parts separated by nine delimiters, for example
		// "A1@@@Ann@@@Lee@@@...", and the receiver reads them by position, so reordering changes
		// what it reads. A null part is written as the text "null".
		return android.text.TextUtils.join("@@@", new String[] {account.getAccountID(), account.getAccountFirstName(),
				account.getAccountLastName(), account.getAccountKey(), account.getAccountEmail(), appClientID, appEventID,
				notesBoothID, notesCompanyID, notesText});
	}
}
