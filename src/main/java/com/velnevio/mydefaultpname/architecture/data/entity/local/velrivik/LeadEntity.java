package com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "Lead")
public class LeadEntity implements Serializable {

	@DatabaseField(columnName = "accountID")
	private String accountID;

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
