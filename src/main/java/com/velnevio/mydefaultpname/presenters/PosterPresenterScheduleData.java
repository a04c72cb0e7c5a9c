/*
 * Maps one row of the ORMLite table PosterPresenterScheduleData, tying a harvPID value to a
 * harvSID value with a role and an order. It is keyed by a text id that comes with the data
 * instead of being generated.
 */
package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "PosterPresenterScheduleData")
public class PosterPresenterScheduleData implements Serializable {

	@DatabaseField(columnName = "harvPID")
	private String harvestPID;

	@DatabaseField(columnName = "harvSID")
	private String harvestSID;

	/**
	 * Not generated, so it must be set before create. Creating a second row with the same id
	 * fails, while createOrUpdate replaces the existing row.
	 */
	@DatabaseField(columnName = "posterPresenterScheduleID", id = true)
	private String id;

	@DatabaseField(columnName = "role")
	private String role;

	/**
	 * Stored as text, so ordering on it compares characters: "10" sorts before "2" unless the
	 * value is parsed first.
	 */
	@DatabaseField(columnName = "order")
	private String sortOrder;

	public String getHarvestPID() {
		return harvestPID;
	}

	public void setHarvestPID(String harvestPID) {
		this.harvestPID = harvestPID;
	}

	public String getHarvestSID() {
		return harvestSID;
	}

	public void setHarvestSID(String harvestSID) {
		this.harvestSID = harvestSID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
}
