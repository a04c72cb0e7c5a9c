/*
 * Holds one name and value pair that belongs to a SyncData row and is joined to it by the syncData
 * foreign column.
 */
package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "SyncParam")
public class SyncParam implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "name")
	private String name;

	@DatabaseField(columnName = "value")
	private String value;

	/**
	 * The column stores the parent's generated id, so the parent must be created first, since an
	 * unsaved parent has id 0; foreignAutoRefresh reloads the whole parent when this row is read.
	 */
	@DatabaseField(columnName = "syncData", foreign = true, foreignAutoRefresh = true)
	private SyncData syncData;

	public SyncParam() {
	}

	public SyncParam(SyncData syncData, String name, String value) {
		this.syncData = syncData;
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public SyncData getSyncData() {
		return syncData;
	}

	public void setSyncData(SyncData syncData) {
		this.syncData = syncData;
	}
}
