package com.velnevio.mydefaultpname.booths.notes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "ExhibitorNotesData")
public class ExhibitorNotesData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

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
		return new java.io.File(directory, audioFilename).getAbsolutePath();
	}
}
