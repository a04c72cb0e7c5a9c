/*
 * One state or province entry, filled from the JSON keys code and name; it is Serializable because
 * Country stores its State array as one serialized column.
 */
package com.velnevio.mydefaultpname.ProfileLocations;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class State implements Serializable {

	@SerializedName("code")
	@DatabaseField(columnName = "stateCode")
	private String code;

	@SerializedName("name")
	@DatabaseField(columnName = "stateName")
	private String stateName;

	public String getCode() {
		return code;
	}

	public String getStateName() {
		return stateName;
	}

	public void setCode(String s) {
		code = s;
	}

	public void setStateName(String s) {
		stateName = s;
	}

}
