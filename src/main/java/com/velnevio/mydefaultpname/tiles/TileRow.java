/*
 * Maps a row of home-screen tiles onto the "TileRow" ORMLite table, holding the row's height scale
 * and its link to a HomeScreenWidget. Its Subwidget children come back through the eager
 * subwidgetCollection.
 */
package com.velnevio.mydefaultpname.tiles;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.ForeignCollectionField;
import java.io.Serializable;

@DatabaseTable(tableName = "TileRow")
public class TileRow implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "scaleHeight")
	private float scaleHeight;

	/**
	 * eager = true loads every Subwidget whose tileRow column points here as soon as the row
	 * itself is read.
	 */
	@ForeignCollectionField(eager = true)
	private ForeignCollection<Subwidget> subwidgetCollection;

	/** The subwidgets of the row JSON (saved into subwidgetCollection). */
	private java.util.List<Subwidget> subwidgets;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "widget", foreign = true, foreignAutoRefresh = true)
	private HomeScreenWidget widget;

	public float getScaleHeight() {
		return scaleHeight;
	}

	public void setScaleHeight(float scaleHeight) {
		this.scaleHeight = scaleHeight;
	}

	public ForeignCollection<Subwidget> getSubwidgetCollection() {
		return subwidgetCollection;
	}

	/**
	 * subwidgets has no database column, so it is null on a row read from the database; use
	 * getSubwidgetCollection there.
	 */
	public java.util.List<Subwidget> getSubwidgets() {
		return subwidgets;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setWidget(HomeScreenWidget widget) {
		this.widget = widget;
	}
}
