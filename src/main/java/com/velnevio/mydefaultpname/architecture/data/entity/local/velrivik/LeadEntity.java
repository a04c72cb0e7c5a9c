package com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "Lead")
public class LeadEntity implements Serializable {

	@DatabaseField(columnName = "accountID")
	private String accountID;

	@DatabaseField(columnName = "id", id = true)
	private String id;

	public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
