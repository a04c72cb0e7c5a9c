/*
 * Maps one ad to the ORMLite table "AdView": its image name, action and fit mode codes, scan and
 * web links with an external-link flag, the client and event ids it belongs to, and the
 * home-screen widget it sits on. Each member only reads or writes a single column; the id is
 * generated by the database and the widget link is a foreign key.
 */
package com.velnevio.mydefaultpname.adview;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import java.io.Serializable;

@DatabaseTable(tableName = "AdView")
public class AdView implements Serializable {

	@DatabaseField(columnName = "action")
	private int action;

	@DatabaseField(columnName = "fitMode")
	private int fitMode;

	/**
	 * The database assigns the id when the row is created; until then a new object holds 0.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "imageName")
	private String imageName;

	@DatabaseField(columnName = "scanUrl")
	private String scanUrl;

	@DatabaseField(columnName = "webLink")
	private String webLink;

	@DatabaseField(columnName = "externalLink")
	private boolean externalLink;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	/**
	 * Only the widget's id is stored in this table; with foreignAutoRefresh, ORMLite loads the
	 * full widget whenever an AdView is read.
	 */
	@DatabaseField(columnName = "homeScreenWidget", foreign = true, foreignAutoRefresh = true)
	private HomeScreenWidget homeScreenWidget;

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getFitMode() {
		return fitMode;
	}

	public void setFitMode(int fitMode) {
		this.fitMode = fitMode;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getImageName() {
		return imageName;
	}

	public String getScanUrl() {
		return scanUrl;
	}

	public String getWebLink() {
		return webLink;
	}

	public boolean isExternalLink() {
		return externalLink;
	}

	public void setExternalLink(boolean externalLink) {
		this.externalLink = externalLink;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setHomeScreenWidget(HomeScreenWidget homeScreenWidget) {
		this.homeScreenWidget = homeScreenWidget;
	}
}
