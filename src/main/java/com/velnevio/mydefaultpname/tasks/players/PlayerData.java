package com.velnevio.mydefaultpname.tasks.players;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "PlayerData")
public class PlayerData implements Serializable {

	@DatabaseField(columnName = "id", id = true)
	private String id;

	@DatabaseField(columnName = "photoUri")
	private String photoUri;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "points")
	private String points;

	@DatabaseField(columnName = "uts")
	private String uts;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhotoUri() {
		return photoUri;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	/** The player's score (a number as text). */
	public String getPoints() {
		return points;
	}

	/** Time of the player's last score change, as sent by the server. */
	public String getUts() {
		return uts;
	}
}
