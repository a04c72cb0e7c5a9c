/*
 * Pairs a StringArrayHolder with a String key; both are fixed at construction.
 */
package com.velnevio.mydefaultpname.account;

public final class KeyedStringArray {

	public final String key;
	public final StringArrayHolder holder;
	public KeyedStringArray(StringArrayHolder holder, String key) {
		this.holder = holder;
		this.key = key;
	}
}
