/*
 * Holds one queued item of data as an ORMLite row: its post text, type, event and client ids, a
 * synced marker, and two child collections of SyncFile and SyncParam rows that point back to it.
 * The children are joined by their foreign column, as SyncParam's syncData column shows. Both
 * collections are eager, so they are loaded together with the parent.
 */
package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "SyncData")
public class SyncData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "dataId")
	private String dataId;

	/**
	 * Eager collections are filled when the row is queried; a SyncData built in code has null here
	 * until ORMLite assigns them.
	 */
	@ForeignCollectionField(eager = true)
	private ForeignCollection<SyncFile> fileCollection;

	@ForeignCollectionField(eager = true)
	private ForeignCollection<SyncParam> paramCollection;

	@DatabaseField(columnName = "postData")
	private String postData;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "dataType")
	private String dataType;

	/**
	 * synced is text, not a boolean, so its values are whatever callers write.
	 */
	@DatabaseField(columnName = "synced")
	private String synced;

	/**
	 * A null collection counts as no params, so an object never read from the table returns false
	 * even when SyncParam rows point to it.
	 */
	public boolean hasParams() {
		return paramCollection != null && !paramCollection.isEmpty();
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public ForeignCollection<SyncFile> getFileCollection() {
		return fileCollection;
	}

	public void setFileCollection(ForeignCollection<SyncFile> fileCollection) {
		this.fileCollection = fileCollection;
	}

	public ForeignCollection<SyncParam> getParamCollection() {
		return paramCollection;
	}

	public void setParamCollection(ForeignCollection<SyncParam> paramCollection) {
		this.paramCollection = paramCollection;
	}

	public String getPostData() {
		return postData;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getSynced() {
		return synced;
	}

	public void setSynced(String synced) {
		this.synced = synced;
	}
}
