/*
 * Holds one country as mapped both from JSON, through Gson SerializedName keys, and to the ORMLite
 * table countryData. Plain getters and setters expose every field except id.
 */
package com.velnevio.mydefaultpname.ProfileLocations;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@DatabaseTable(tableName = "countryData")
public class Country implements Serializable {
	/**
	 * Assigned by the database on insert, so it has no JSON key and no accessor.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@SerializedName("abbrev2Char")
	@DatabaseField(columnName = "abbrev2")
	private String abbrev2;

	@SerializedName("abbrev3Char")
	@DatabaseField(columnName = "abbrev3")
	private String abbrev3;

	@SerializedName("name")
	@DatabaseField(columnName = "countryName")
	private String countryName;

	/**
	 * DataType.SERIALIZABLE writes the whole array as one Java-serialized column, which is why
	 * State implements Serializable.
	 */
	@SerializedName("states")
	@DatabaseField(columnName = "states", dataType = DataType.SERIALIZABLE)
	private State[] states;

	public String getAbbrev2() {
		return abbrev2;
	}

	public String getAbbrev3() {
		return abbrev3;
	}

	public String getCountryName() {
		return countryName;
	}

	public State[] getStates() {
		return states;
	}

	public void setAbbrev2(String s) {
		abbrev2 = s;
	}

	public void setAbbrev3(String s) {
		abbrev3 = s;
	}

	public void setCountryName(String s) {
		countryName = s;
	}

	public void setStates(State[] s) {
		states = s; 
	}
}
