/*
 * Maps one player record onto the "PlayerData" ORMLite table, keyed by a text id the caller
 * supplies, with every column held as a String and read or written through plain accessors.
 * appClientID and appEventID have setters but no getters here.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "PlayerData")
public class PlayerData implements Serializable {

	/**
	 * id = true makes this a primary key that ORMLite never generates, so it must be set before a
	 * create, and two objects with the same id address the same row.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id;

	@DatabaseField(columnName = "photoUri")
	private String photoUri;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	/**
	 * Points are kept as text, so an ORDER BY on this column sorts lexically: "10" comes before
	 * "9".
	 */
	@DatabaseField(columnName = "points")
	private String points;

	@DatabaseField(columnName = "achievements")
	private String achievements;

	@DatabaseField(columnName = "photo")
	private String photo;

	@DatabaseField(columnName = "uts")
	private String uts;

	@DatabaseField(columnName = "fn")
	private String fn;

	@DatabaseField(columnName = "ln")
	private String ln;

	@DatabaseField(columnName = "pronouns")
	private String pronouns;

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
	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getAchievements() {
		return achievements;
	}

	public void setAchievements(String achievements) {
		this.achievements = achievements;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getUts() {
		return uts;
	}

	public void setUts(String uts) {
		this.uts = uts;
	}

	public String getFn() {
		return fn;
	}

	public void setFn(String fn) {
		this.fn = fn;
	}

	public String getLn() {
		return ln;
	}

	public void setLn(String ln) {
		this.ln = ln;
	}

	public String getPronouns() {
		return pronouns;
	}

	public void setPronouns(String pronouns) {
		this.pronouns = pronouns;
	}
}
