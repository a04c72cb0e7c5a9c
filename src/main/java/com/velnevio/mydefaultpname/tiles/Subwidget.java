/*
 * Maps one element of a home-screen tile row onto the "Subwidget" ORMLite table: heading text and
 * styling, an image name, a width scale and a type code. It is linked to its parent TileRow
 * through the tileRow column, and most styling fields have getters only.
 */
package com.velnevio.mydefaultpname.tiles;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "Subwidget")
public class Subwidget implements Serializable {

	/**
	 * generatedId lets the database assign the id on create, so a new object holds 0 until then.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "bgRGBA")
	private String bgRGBA;

	@DatabaseField(columnName = "fontSize")
	private String fontSize;

	@DatabaseField(columnName = "heading")
	private String heading;

	@DatabaseField(columnName = "headingColor")
	private String headingColor;

	@DatabaseField(columnName = "headingJustification")
	private String headingJustification;

	@DatabaseField(columnName = "headingLocation")
	private String headingLocation;

	@DatabaseField(columnName = "imageName")
	private String imageName;

	@DatabaseField(columnName = "scaleWidth")
	private float scaleWidth;

	@DatabaseField(columnName = "type")
	private int type;

	@DatabaseField(columnName = "bold")
	private boolean bold;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	/**
	 * Only the parent's id is stored. setTileRow must be called before the create, or TileRow's
	 * subwidgetCollection, which looks rows up by this column, will not find this one.
	 * foreignAutoRefresh loads the full TileRow on every query, at one extra query per row.
	 */
	@DatabaseField(columnName = "tileRow", foreign = true, foreignAutoRefresh = true)
	private TileRow tileRow;

	public String getBgRGBA() {
		return bgRGBA;
	}

	public String getFontSize() {
		return fontSize;
	}

	public String getHeading() {
		return heading;
	}

	public String getHeadingColor() {
		return headingColor;
	}

	public String getHeadingJustification() {
		return headingJustification;
	}

	public String getHeadingLocation() {
		return headingLocation;
	}

	public String getImageName() {
		return imageName;
	}

	public float getScaleWidth() {
		return scaleWidth;
	}

	public void setScaleWidth(float scaleWidth) {
		this.scaleWidth = scaleWidth;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isBold() {
		return bold;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setTileRow(TileRow tileRow) {
		this.tileRow = tileRow;
	}
}
