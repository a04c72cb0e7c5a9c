package com.velnevio.mydefaultpname.architecture.domain.model.velrivik;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** The answers given to one lead question (sent to the server as part of the lead's answers JSON). */
public class LeadAnswer implements Serializable {

	@SerializedName("questionId")
	private final int questionId;

	@SerializedName("answers")
	private final ArrayList<String> answers;

	public LeadAnswer(int questionId, ArrayList<String> answers) {
		this.questionId = questionId;
		this.answers = answers;
	}

	public int getQuestionId() {
		return questionId;
	}

	public ArrayList<String> getAnswers() {
		return answers;
	}
}
