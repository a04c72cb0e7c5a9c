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

	@DatabaseField(columnName = "banners")
	private String banners;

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

	public String getBanners() {
		return banners;
	}

	public String getSettings() {
		return settings;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
}
