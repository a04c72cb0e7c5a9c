package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import java.io.Serializable;

@DatabaseTable(tableName = "SponsorScreen")
public class SponsorScreen implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "imageUrl")
	private String imageUrl;

	@DatabaseField(columnName = "widgets")
	private String widgets;

	@DatabaseField(columnName = "widgetsCollection")
	private String widgetsCollection;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "homeScreenWidget", foreign = true, foreignAutoRefresh = true)
	private HomeScreenWidget homeScreenWidget;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getWidgets() {
		return widgets;
	}

	public String getWidgetsCollection() {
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
