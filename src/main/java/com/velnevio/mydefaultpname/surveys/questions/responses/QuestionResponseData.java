package com.velnevio.mydefaultpname.surveys.questions.responses;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.account.AccountDetails;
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

	/**
	 * The survey answer push, joined with "@@@": account, event, client, first and last name,
	 * email, survey, presentation, question and the response.
	 */
	public String getSyncPostData(AccountDetails aDet) {
		return aDet.getAccountID() + "@@@" + aDet.getAppEventID() + "@@@" + aDet.getAppClientID() + "@@@"
				+ aDet.getAccountFirstName() + "@@@" + aDet.getAccountLastName() + "@@@" + aDet.getAccountEmail() + "@@@"
				+ surveyId + "@@@" + presentationID + "@@@" + questionID + "@@@" + response;
	}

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
}
