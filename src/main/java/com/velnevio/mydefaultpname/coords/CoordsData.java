package com.velnevio.mydefaultpname.coords;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "CoordsData")
public class CoordsData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	/**
	 * Base stroke width for drawings at normal quality.
	 */
	public static final int NORMAL_QUALITY = 1;

}
