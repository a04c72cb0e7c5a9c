/*
 * Immutable pair of a name string and a value string; either may be null.
 */
package com.velnevio.mydefaultpname.account;

public final class NameValuePair {

	public final String name;
	public final String value;
	
	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
