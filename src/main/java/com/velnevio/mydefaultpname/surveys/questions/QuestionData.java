/*
 * ORMLite-mapped survey question, keyed by a String qID and linked to a survey, event and client.
 * Every value is stored as text, including the question type, the answer options and the required
 * flag. QuestionDisplayActivity compares qType with the type constants below. It splits qAnswers
 * into choices and asks isRequired whether an empty answer may be skipped.
 */
package com.velnevio.mydefaultpname.surveys.questions;

import com.j256.ormlite.field.DatabaseField;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.io.Serializable;

public class QuestionData implements Serializable  {
	
	/**
	 * Possible qType values; only MULTIPLE_CHOICE changes display, every other type is shown as a
	 * free-text field.
	 */
	public static final String MULTIPLE_CHOICE = "Multiple Choice";
	public static final String SHORT_ANSWER = "Short Answer";
	public static final String FREE_RESPONSE = "Free Response";

	/**
	 * The primary key is a String under column qID, and its setter is named setQID rather than
	 * setId.
	 */
	@DatabaseField(columnName="qID", id=true)
	private String id = null;

	@DatabaseField(columnName="surveyID")
	private String surveyId = null;
	
	@DatabaseField(columnName="appEventID", canBeNull=false)
	private String appEventID = null;

	@DatabaseField(columnName="appClientID", canBeNull=false)
	private String appClientID = null;

	@DatabaseField(columnName="qNumber")
	private String qNumber = null;

	@DatabaseField(columnName="qType")
	private String qType = null;

	@DatabaseField(columnName="qTitle")
	private String qTitle = null;

	@DatabaseField(columnName="qAnswers")
	private String qAnswers = null;
	
	@DatabaseField(columnName="qRequired")
	private String qRequired = null;

	public QuestionData() {
		super();
	}
	
	// ======================================================
	// Getters and Setters
	// ======================================================

	public String getId() {
		return id;
	}

	public void setQID(String qID) {
		id = qID;
	}

	public String getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getQNumber() {
		return qNumber;
	}

	public void setQNumber(String qNumber) {
		this.qNumber = qNumber;
	}

	public String getQType() {
		return qType;
	}

	public void setQType(String qType) {
		this.qType = qType;
	}

	public String getQTitle() {
		return qTitle;
	}

	public void setQTitle(String qTitle) {
		this.qTitle = qTitle;
	}

	public String getQAnswers() {
		return qAnswers;
	}

	public void setQAnswers(String qAnswers) {
		this.qAnswers = qAnswers;
	}

	/**
	 * Turns the stored text into a boolean through StringUtils.isTrue, since the column itself is
	 * a String.
	 */
	public boolean isRequired() {
		return StringUtils.isTrue(qRequired);
	}

	public void setQRequired(String qRequired) {
		this.qRequired = qRequired;
	}

}
