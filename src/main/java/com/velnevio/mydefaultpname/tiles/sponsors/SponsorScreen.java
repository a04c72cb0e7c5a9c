/*
 * Maps a sponsor screen onto the "SponsorScreen" ORMLite table: an image URL and its owning
 * HomeScreenWidget. Once stored, its SponsorScreenWidget children are held in the eager
 * widgetsCollection.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.ForeignCollectionField;
import java.io.Serializable;

@DatabaseTable(tableName = "SponsorScreen")
public class SponsorScreen implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "imageUrl")
	private String imageUrl;

	/** The widgets of the sponsor screen JSON (saved into widgetsCollection). */
	private java.util.List<SponsorScreenWidget> widgets;

	/**
	 * eager = true fills this with every SponsorScreenWidget whose sponsorScreen column points
	 * here whenever the screen is read.
	 */
	@ForeignCollectionField(eager = true)
	private ForeignCollection<SponsorScreenWidget> widgetsCollection;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	/**
	 * Only the widget's id is stored; foreignAutoRefresh loads the rest on each query.
	 */
	@DatabaseField(columnName = "homeScreenWidget", foreign = true, foreignAutoRefresh = true)
	private HomeScreenWidget homeScreenWidget;

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * widgets has no column, so it is null on a screen read from the database; read
	 * getWidgetsCollection there.
	 */
	public java.util.List<SponsorScreenWidget> getWidgets() {
		return widgets;
	}

	public ForeignCollection<SponsorScreenWidget> getWidgetsCollection() {
		return widgetsCollection;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public HomeScreenWidget getHomeScreenWidget() {
		return homeScreenWidget;
	}

	public void setHomeScreenWidget(HomeScreenWidget homeScreenWidget) {
		this.homeScreenWidget = homeScreenWidget;
	}
}
