/*
 * Maps one banner of a sticky banner group onto the "StickyBanner" ORMLite table: landscape and
 * portrait images, accessibility label, chance multiplier, opacity, show window, scan URL and web
 * link, linked to its StickyBanners parent. A new object starts with opacity 1, fully opaque,
 * until a stored or set value replaces it.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "StickyBanner")
public class StickyBanner implements Serializable {

	@DatabaseField(columnName = "accessibilityLabel")
	private String accessibilityLabel;

	@DatabaseField(columnName = "chanceMult")
	private float chanceMult;

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	/**
	 * internalId is its own column, distinct from the generated id, and is only read here.
	 */
	@DatabaseField(columnName = "internalId")
	private long internalId;

	@DatabaseField(columnName = "landImage")
	private String landImage;

	/** 0 (transparent) to 1 (opaque). */
	@DatabaseField(columnName = "opacity")
	private float opacity = 1f;

	@DatabaseField(columnName = "portImage")
	private String portImage;

	/**
	 * scanUrl and webLink are separate columns, read independently.
	 */
	@DatabaseField(columnName = "scanUrl")
	private String scanUrl;

	/**
	 * sunrise and sunset are kept as text; nothing here parses or compares them.
	 */
	@DatabaseField(columnName = "sunrise")
	private String sunrise;

	@DatabaseField(columnName = "sunset")
	private String sunset;

	@DatabaseField(columnName = "webLink")
	private String webLink;

	@DatabaseField(columnName = "externalLink")
	private boolean externalLink;

	/**
	 * setStickyBanners must be called before the create, since the parent's eager bannerCollection
	 * finds banners by this column.
	 */
	@DatabaseField(columnName = "stickyBanners", foreign = true, foreignAutoRefresh = true)
	private StickyBanners stickyBanners;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	public String getAccessibilityLabel() {
		return accessibilityLabel;
	}

	public float getChanceMult() {
		return chanceMult;
	}

	public void setChanceMult(float chanceMult) {
		this.chanceMult = chanceMult;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getInternalId() {
		return internalId;
	}

	public String getLandImage() {
		return landImage;
	}

	public float getOpacity() {
		return opacity;
	}

	public String getPortImage() {
		return portImage;
	}

	public String getScanUrl() {
		return scanUrl;
	}

	public String getSunrise() {
		return sunrise;
	}

	public String getSunset() {
		return sunset;
	}

	public String getWebLink() {
		return webLink;
	}

	public boolean isExternalLink() {
		return externalLink;
	}

	public void setStickyBanners(StickyBanners stickyBanners) {
		this.stickyBanners = stickyBanners;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
}
