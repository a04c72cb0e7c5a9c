package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "SponsorScreenProgress")
public class SponsorScreenProgress implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "barHeight")
	private String barHeight;

	@DatabaseField(columnName = "bgRGBA")
	private String bgRGBA;

	@DatabaseField(columnName = "fgRGBA")
	private String fgRGBA;

	@DatabaseField(columnName = "shortEdgeMargin")
	private String shortEdgeMargin;

	@DatabaseField(columnName = "enabled")
	private boolean enabled;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	public String getBarHeight() {
		return barHeight;
	}

	public void setBarHeight(String barHeight) {
		this.barHeight = barHeight;
	}

	public String getBgRGBA() {
		return bgRGBA;
	}

	public void setBgRGBA(String bgRGBA) {
		this.bgRGBA = bgRGBA;
	}

	public String getFgRGBA() {
		return fgRGBA;
	}

	public void setFgRGBA(String fgRGBA) {
		this.fgRGBA = fgRGBA;
	}

	public String getShortEdgeMargin() {
		return shortEdgeMargin;
	}

	public void setShortEdgeMargin(String shortEdgeMargin) {
		this.shortEdgeMargin = shortEdgeMargin;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
}
