package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "PosterPresenterScheduleData")
public class PosterPresenterScheduleData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "harvestPID")
	private String harvestPID;

	public String getHarvestPID() {
		return harvestPID;
	}

	public void setHarvestPID(String harvestPID) {
		this.harvestPID = harvestPID;
	}
}
