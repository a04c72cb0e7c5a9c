/*
 * Maps the look of a sponsor screen's progress bar onto the "SponsorScreenProgress" ORMLite table:
 * bar height, margin on the short edge, background and foreground colours as RGBA text, and an
 * enabled flag. It has no link back to its widget; SponsorScreenWidget points to it through its
 * progress column.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "SponsorScreenProgress")
public class SponsorScreenProgress implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "barHeight")
	private float barHeight;

	@DatabaseField(columnName = "bgRGBA")
	private String bgRGBA;

	@DatabaseField(columnName = "fgRGBA")
	private String fgRGBA;

	@DatabaseField(columnName = "shortEdgeMargin")
	private int shortEdgeMargin;

	/**
	 * Getter only, so a new object reads false until a stored value is loaded.
	 */
	@DatabaseField(columnName = "enabled")
	private boolean enabled;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	public float getBarHeight() {
		return barHeight;
	}

	public void setBarHeight(float barHeight) {
		this.barHeight = barHeight;
	}

	public String getBgRGBA() {
		return bgRGBA;
	}

	public String getFgRGBA() {
		return fgRGBA;
	}

	public int getShortEdgeMargin() {
		return shortEdgeMargin;
	}

	public void setShortEdgeMargin(int shortEdgeMargin) {
		this.shortEdgeMargin = shortEdgeMargin;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
}
