/*
 * Maps one row of the ORMLite table NotesData: a note's text, bookmark, slide number,
 * presentation, event and client ids, a version and a sync flag, each held as a String, plus a
 * long key the database generates. Callers fill it through the setters and store it with a DAO,
 * and ORMLite reads and writes the annotated fields directly.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "NotesData")
public class NotesData implements Serializable {

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	/**
	 * ORMLite assigns this from the generated key when the row is created, so a new object reads 0
	 * until it is stored. No setter is declared, so the value only ever comes from the database.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "notesBookmark")
	private String notesBookmark;

	@DatabaseField(columnName = "notesPresentationID")
	private String notesPresentationID;

	@DatabaseField(columnName = "notesSlideNumber")
	private String notesSlideNumber;

	@DatabaseField(columnName = "notesText")
	private String notesText;

	/**
	 * The Java name and the column name differ, so a query or QueryFilter on this value must use
	 * the column "notesSpeakerID"; "presenterID" is not a column of the table.
	 */
	@DatabaseField(columnName = "notesSpeakerID")
	private String presenterID;

	@DatabaseField(columnName = "notesU")
	private String notesU;

	// ManualSyncWorker's unsynced-notes query.
	@DatabaseField(columnName = "synced")
	private String synced;

	@DatabaseField(columnName = "version")
	private String version;

	/**
	 * Only a setter is declared, so other code can store a client id here but cannot read it back
	 * from this object.
	 */
	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "notesID")
	private String notesID;

	/**
	 * Kept as text like the other columns, so code that orders or compares stamps must parse it
	 * first; compared as text, "9" sorts after "10".
	 */
	@DatabaseField(columnName = "notesUNIXstamp")
	private String notesUNIXstamp;

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public long getId() {
		return id;
	}

	public String getNotesBookmark() {
		return notesBookmark;
	}

	public void setNotesBookmark(String notesBookmark) {
		this.notesBookmark = notesBookmark;
	}

	public String getNotesPresentationID() {
		return notesPresentationID;
	}

	public void setNotesPresentationID(String notesPresentationID) {
		this.notesPresentationID = notesPresentationID;
	}

	public String getNotesSlideNumber() {
		return notesSlideNumber;
	}

	public void setNotesSlideNumber(String notesSlideNumber) {
		this.notesSlideNumber = notesSlideNumber;
	}

	public String getNotesText() {
		return notesText;
	}

	public void setNotesText(String notesText) {
		this.notesText = notesText;
	}

	public String getPresenterID() {
		return presenterID;
	}

	public void setPresenterID(String presenterID) {
		this.presenterID = presenterID;
	}

	public void setNotesU(String notesU) {
		this.notesU = notesU;
	}

	public String getVersion() {
		return version;
	}

	public String getNotesU() {
		return notesU;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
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
}
