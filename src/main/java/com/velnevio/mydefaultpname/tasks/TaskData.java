package com.velnevio.mydefaultpname.tasks;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import java.io.Serializable;

@DatabaseTable(tableName = "TaskData")
public class TaskData implements Serializable {

	@DatabaseField(columnName = "achievement", foreign = true, foreignAutoRefresh = true)
	private AchievementData achievement;

	@DatabaseField(columnName = "id", id = true)
	private String id;

	@DatabaseField(columnName = "logo")
	private String logo;

	@DatabaseField(columnName = "points")
	private String points;

	@DatabaseField(columnName = "failedTime")
	private String failedTime;

	@DatabaseField(columnName = "group")
	private String group;

	@DatabaseField(columnName = "order")
	private String order;

	@DatabaseField(columnName = "scanned")
	private String scanned;

	@DatabaseField(columnName = "timer")
	private String timer;

	@DatabaseField(columnName = "title")
	private String title;

	@DatabaseField(columnName = "search")
	private String search;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "taskErrorString")
	private String taskErrorString;

	@DatabaseField(columnName = "qRScanMode")
	private String qRScanMode;

	public AchievementData getAchievement() {
		return achievement;
	}

	public void setAchievement(AchievementData achievement) {
		this.achievement = achievement;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogo() {
		return logo;
	}

	public String getPoints() {
		return points;
	}

	public String getFailedTime() {
		return failedTime;
	}

	public void setFailedTime(String failedTime) {
		this.failedTime = failedTime;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getScanned() {
		return scanned;
	}

	public void setScanned(String scanned) {
		this.scanned = scanned;
	}

	public String getTimer() {
		return timer;
	}

	public void setTimer(String timer) {
		this.timer = timer;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getTaskErrorString() {
		return taskErrorString;
	}

	public String getQRScanMode() {
		return qRScanMode;
	}

	/** Position of the task in the task list (a number as text). */
	public String getOrder() {
		return order;
	}
}
