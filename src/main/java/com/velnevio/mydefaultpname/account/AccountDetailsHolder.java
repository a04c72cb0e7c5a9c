/*
 * Wraps one AccountDetails reference, fixed at construction and possibly null.
 */
package com.velnevio.mydefaultpname.account;

public final class AccountDetailsHolder {

	public final AccountDetails details;
	public AccountDetailsHolder(AccountDetails details) {
		this.details = details;
	}
	
}
