/*
 * ORMLite row of table HomeScreenIcon, one icon tied to a HomeScreenWidget through the foreign
 * column homeScreenWidget. ORMLite loads the full widget whenever an icon is read. The widget's
 * eager iconCollection finds icons by this column, so an icon saved without setHomeScreenWidget
 * joins no widget.
 */
package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "HomeScreenIcon")
public class HomeScreenIcon implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "iconName")
	private String iconName;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "homeScreenWidget", foreign = true, foreignAutoRefresh = true)
	private HomeScreenWidget homeScreenWidget;

	public String getIconName() {
		return iconName;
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
