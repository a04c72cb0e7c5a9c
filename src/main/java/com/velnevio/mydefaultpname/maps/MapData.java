package com.velnevio.mydefaultpname.maps;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "MapData")
public class MapData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "label")
	private String label;

	@DatabaseField(columnName = "url")
	private String url;

	public String getLabel() {
		return label;
	}

	public String getUrl() {
		return url;
	}
}
