package com.velnevio.mydefaultpname.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One profile question of the event JSON's "account" object: its text, the account field its
 * answer is stored in, its type (how the answers are offered) and the answers to pick from.
 */
public class AccountQuestion implements Serializable {

	private int questionType;
	private List<String> questionAnswers;
	private String questionField;
	private String questionText;
	private boolean fieldRequired;

	public int getQuestionType() {
		return questionType;
	}

	/** Never null: a free-text question has no answers to pick from. */
	public List<String> getQuestionAnswers() {
		if (questionAnswers == null) {
			questionAnswers = new ArrayList<>();
		}
		return questionAnswers;
	}

	public String getQuestionField() {
		return questionField;
	}

	public String getQuestionText() {
		return questionText;
	}

	public boolean isFieldRequired() {
		return fieldRequired;
	}
}
