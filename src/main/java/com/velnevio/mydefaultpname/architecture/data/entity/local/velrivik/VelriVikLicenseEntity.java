package com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "VelriVikLicenseEntity")
public class VelriVikLicenseEntity implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

}
