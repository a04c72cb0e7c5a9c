/*
 * Stores one answer to a survey question as an ORMLite row and turns it into the text pushed to
 * the server, mixing the account's details with the survey, presentation and question ids kept
 * here.
 */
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
		// The account supplies the event and client ids, not this row's own appEventID and
		// appClientID, and a null part is written as the text "null". For example, account 7,
		// event e1, client c1, names F and L, mail m, survey s2, presentation p3, question q4 and
		// response yes give "7@@@e1@@@c1@@@F@@@L@@@m@@@s2@@@p3@@@q4@@@yes". A response that itself
		// holds "@@@" yields more parts when the text is split.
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

	public void setQuestionID(String questionID) {
		this.questionID = questionID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setPresentationID(String presentationID) {
		this.presentationID = presentationID;
	}

	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}
}
