/*
 * Holds one task of an event's game as an ORMLite row keyed by its id, with every column stored as
 * a String and a foreign link to an AchievementData row. Besides the title, logo, points and
 * display colours, it carries the question, the "@@@"-joined answers that TaskDisplayActivity
 * splits into radio buttons, and the correct value. Because it is Serializable, it travels whole
 * as that activity's "taskExtra" extra, and its linked achievement goes with it since
 * AchievementData is Serializable too.
 */
package com.velnevio.mydefaultpname.tasks;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import java.io.Serializable;

@DatabaseTable(tableName = "TaskData")
public class TaskData implements Serializable {

	/**
	 * The column holds the AchievementData id; foreignAutoRefresh loads that whole row when a task
	 * is read, and a null achievement is stored as a null column.
	 */
	@DatabaseField(columnName = "achievement", foreign = true, foreignAutoRefresh = true)
	private AchievementData achievement;

	/**
	 * The key is assigned, not generated: it must be set before the row is created, and another
	 * TaskData with the same id refers to that same row.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id;

	@DatabaseField(columnName = "logo")
	private String logo;

	/**
	 * Points are text, so adding them up needs parsing, and the caller must handle a null or
	 * non-numeric value.
	 */
	@DatabaseField(columnName = "points")
	private String points;

	@DatabaseField(columnName = "failedTime")
	private String failedTime;

	/**
	 * "group" is an SQL keyword, as is "order" below; ORMLite quotes column names in the SQL it
	 * builds, but a raw query has to quote them too.
	 */
	@DatabaseField(columnName = "group")
	private String group;

	/**
	 * scanned, failedTime and timer are plain text with setters, so their format is whatever their
	 * writers use; nothing here checks it.
	 */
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

	@DatabaseField(columnName = "exid")
	private String exid;

	@DatabaseField(columnName = "level")
	private String level;

	@DatabaseField(columnName = "order")
	private String order;

	/**
	 * tType and taskType are separate columns with separate accessors, and setting one leaves the
	 * other unchanged.
	 */
	@DatabaseField(columnName = "tType")
	private String tType;

	/**
	 * isNewFlag is text, not a boolean, so any test of it compares strings.
	 */
	@DatabaseField(columnName = "isNewFlag")
	private String isNewFlag;

	@DatabaseField(columnName = "instructions")
	private String instructions;

	@DatabaseField(columnName = "question")
	private String question;

	/**
	 * The three colour columns hold hex text; nothing here checks the format, and turning it into
	 * a colour is left to the reader.
	 */
	@DatabaseField(columnName = "bgColorHex")
	private String bgColorHex;

	@DatabaseField(columnName = "titleColorHex")
	private String titleColorHex;

	@DatabaseField(columnName = "questionColorHex")
	private String questionColorHex;

	/**
	 * correct is stored beside answers as text, and this class never compares the two.
	 */
	@DatabaseField(columnName = "correct")
	private String correct;

	@DatabaseField(columnName = "answers")
	private String answers;

	@DatabaseField(columnName = "ansOption")
	private String ansOption;

	@DatabaseField(columnName = "banner")
	private String banner;

	@DatabaseField(columnName = "hideTitle")
	private String hideTitle;

	@DatabaseField(columnName = "waitResponse")
	private String waitResponse;

	@DatabaseField(columnName = "taskType")
	private String taskType;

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
	public String getExid() {
		return exid;
	}

	public void setExid(String exid) {
		this.exid = exid;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getTType() {
		return tType;
	}

	public void setTType(String tType) {
		this.tType = tType;
	}

	public String getIsNewFlag() {
		return isNewFlag;
	}

	public void setIsNewFlag(String isNewFlag) {
		this.isNewFlag = isNewFlag;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getBgColorHex() {
		return bgColorHex;
	}

	public void setBgColorHex(String bgColorHex) {
		this.bgColorHex = bgColorHex;
	}

	public String getTitleColorHex() {
		return titleColorHex;
	}

	public void setTitleColorHex(String titleColorHex) {
		this.titleColorHex = titleColorHex;
	}

	public String getQuestionColorHex() {
		return questionColorHex;
	}

	public void setQuestionColorHex(String questionColorHex) {
		this.questionColorHex = questionColorHex;
	}

	public String getCorrect() {
		return correct;
	}

	public void setCorrect(String correct) {
		this.correct = correct;
	}

	public String getAnswers() {
		return answers;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
	}

	public String getAnsOption() {
		return ansOption;
	}

	public void setAnsOption(String ansOption) {
		this.ansOption = ansOption;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getHideTitle() {
		return hideTitle;
	}

	public void setHideTitle(String hideTitle) {
		this.hideTitle = hideTitle;
	}

	public String getWaitResponse() {
		return waitResponse;
	}

	public void setWaitResponse(String waitResponse) {
		this.waitResponse = waitResponse;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	/**
	 * These getters return the ids written by setAppEventID and setAppClientID above; both stay
	 * null until those setters run or a row is loaded.
	 */
	public String getAppEventID() {
		return appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setQRScanMode(String qRScanMode) {
		this.qRScanMode = qRScanMode;
	}

	public void setTaskErrorString(String taskErrorString) {
		this.taskErrorString = taskErrorString;
	}
}
