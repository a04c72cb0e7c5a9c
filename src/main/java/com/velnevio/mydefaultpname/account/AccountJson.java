package com.velnevio.mydefaultpname.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "account" object of the event JSON (EventJson): the profile questions an attendee answers.
 */
public class AccountJson implements Serializable {

	private List<AccountQuestion> questions;

	/** Never null: an event without questions gives an empty list. */
	public List<AccountQuestion> getQuestions() {
		if (questions == null) {
			questions = new ArrayList<>();
		}
		return questions;
	}
}
