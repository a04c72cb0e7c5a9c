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

	/** Stroke kinds: pen, highlighter, eraser. */
	public static final int KIND_DRAW = 0;
	public static final int KIND_HIGHLIGHT = 1;
	public static final int KIND_ERASE = 2;

	/** A point in the slide's drawing-bitmap pixels. */
	@DatabaseField(columnName = "x")
	private float x;

	@DatabaseField(columnName = "y")
	private float y;

	/** True for the first point of a stroke; the following points continue it. */
	@DatabaseField(columnName = "strokeStart")
	private boolean strokeStart;

	@DatabaseField(columnName = "kind")
	private int kind;

	/** Pen colour as Color.parseColor accepts it. */
	@DatabaseField(columnName = "color")
	private String color;

	@DatabaseField(columnName = "strokeWidth")
	private float strokeWidth;

	public CoordsData() {
	}

	public CoordsData(float x, float y, boolean strokeStart, int kind, String color, float strokeWidth) {
		this.x = x;
		this.y = y;
		this.strokeStart = strokeStart;
		this.kind = kind;
		this.color = color;
		this.strokeWidth = strokeWidth;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean isStrokeStart() {
		return strokeStart;
	}

	public int getKind() {
		return kind;
	}

	public String getColor() {
		return color;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public NotesData getNotesData() {
		return notesData;
	}

	public void setNotesData(NotesData notesData) {
		this.notesData = notesData;
	}
}
