package com.velnevio.mydefaultpname.bitly;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "BitlyData")
public class BitlyData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

}
