package com.velnevio.mydefaultpname.pages;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "PageData")
public class PageData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "info")
	private String info;

	@DatabaseField(columnName = "label")
	private String label;

	@DatabaseField(columnName = "type")
	private String type;

	public String getInfo() {
		return info;
	}

	public String getLabel() {
		return label;
	}

	public String getType() {
		return type;
	}
}
