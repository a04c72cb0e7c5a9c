/*
 * Stores one licence per row of the ORMLite table VelriVikLicenseEntity, with its account, client
 * and event ids and scan date. transform turns the stored licence id into the domain LeadLicense.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "VelriVikLicenseEntity")
public class VelriVikLicenseEntity implements Serializable {

	@DatabaseField(columnName = "accountId")
	private String accountId;

	@DatabaseField(columnName = "clientId")
	private String clientId;

	@DatabaseField(columnName = "eventId")
	private String eventId;

	@DatabaseField(columnName = "licenseId")
	private String licenseId;

	/**
	 * generatedId lets ORMLite assign this number when the row is created, so callers leave it
	 * unset on new rows.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "leadDateScanned")
	private String leadDateScanned;

	/**
	 * This getter/setter pair and getAccountId/setAccountId read and write the same field.
	 */
	public String getAccountID() {
		return accountId;
	}

	public void setAccountID(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getLicenseId() {
		return licenseId;
	}

	public void setLicenseId(String licenseId) {
		this.licenseId = licenseId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLeadDateScanned() {
		return leadDateScanned;
	}

	public void setLeadDateScanned(String leadDateScanned) {
		this.leadDateScanned = leadDateScanned;
	}

	/** The stored licence as a domain licence (0 when the stored id is not a number; no server message is stored). */
	public lead.model.LeadLicense transform() {
		int licence;
		try {
			// Integer.parseInt does not trim, and it throws on null. "12" gives 12, while " 12",
			// "12a" or null all give 0.
			licence = Integer.parseInt(licenseId);
		} catch (NumberFormatException e) {
			licence = 0;
		}
		return new lead.model.LeadLicense(licence, "");
	}
}
