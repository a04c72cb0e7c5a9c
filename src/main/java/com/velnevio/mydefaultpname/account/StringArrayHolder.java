/*
 * Mutable holder for a String array; values stays null until assigned.
 */
package com.velnevio.mydefaultpname.account;

public final class StringArrayHolder {

	public String[] values;
}
