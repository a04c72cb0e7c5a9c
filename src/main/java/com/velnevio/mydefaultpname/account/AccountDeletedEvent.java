package com.velnevio.mydefaultpname.account;

/**
 * Posted when the server has accepted an account deletion request; carries the title and
 * message that the server gave for the user.
 */
public class AccountDeletedEvent {
	public final String title;
	public final String message;

	public AccountDeletedEvent(String title, String message) {
		this.title = title;
		this.message = message;
	}
}
