/*
 * Maps a group of sticky banners onto the "StickyBanners" ORMLite table, together with a settings
 * text. Once stored, its StickyBanner children come back through the eager bannerCollection.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "StickyBanners")
public class StickyBanners implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@ForeignCollectionField(eager = true)
	private ForeignCollection<StickyBanner> bannerCollection;

	/** The banners of the JSON (saved into bannerCollection). */
	private java.util.List<StickyBanner> banners;

	/**
	 * Settings are held as one string, and nothing here parses them.
	 */
	@DatabaseField(columnName = "settings")
	private String settings;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	public ForeignCollection<StickyBanner> getBannerCollection() {
		return bannerCollection;
	}

	public void setBannerCollection(ForeignCollection<StickyBanner> bannerCollection) {
		this.bannerCollection = bannerCollection;
	}

	/**
	 * banners has no column, so it is null on a group read from the database.
	 */
	public java.util.List<StickyBanner> getBanners() {
		return banners;
	}

	public String getSettings() {
		return settings;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
}
