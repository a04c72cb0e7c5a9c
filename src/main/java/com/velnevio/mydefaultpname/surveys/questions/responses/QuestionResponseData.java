package com.velnevio.mydefaultpname.surveys.questions.responses;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "QuestionResponseData")
public class QuestionResponseData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "response")
	private String response;

	@DatabaseField(columnName = "questionID")
	private String questionID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "presentationID")
	private String presentationID;

	@DatabaseField(columnName = "surveyId")
	private String surveyId;

	@DatabaseField(columnName = "syncPostData")
	private String syncPostData;

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getQuestionID() {
		return questionID;
	}

	public void setQuestionID(String questionID) {
		this.questionID = questionID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getPresentationID() {
		return presentationID;
	}

	public void setPresentationID(String presentationID) {
		this.presentationID = presentationID;
	}

	public String getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}

	public String getSyncPostData() {
		return syncPostData;
	}

	public void setSyncPostData(String syncPostData) {
		this.syncPostData = syncPostData;
	}
}
