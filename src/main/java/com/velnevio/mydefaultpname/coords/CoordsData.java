package com.velnevio.mydefaultpname.coords;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import java.io.Serializable;

@DatabaseTable(tableName = "CoordsData")
public class CoordsData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "notesData_id", foreign = true)
	private NotesData notesData;

	/**
	 * Base stroke width for drawings at normal quality.
	 */
	public static final int NORMAL_QUALITY = 1;

	public NotesData getNotesData() {
		return notesData;
	}

	public void setNotesData(NotesData notesData) {
		this.notesData = notesData;
	}
}
