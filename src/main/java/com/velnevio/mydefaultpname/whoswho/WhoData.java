package com.velnevio.mydefaultpname.whoswho;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "WhoData")
public class WhoData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "whoID")
	private String whoID;

	@DatabaseField(columnName = "whoPhoto")
	private String whoPhoto;

	@DatabaseField(columnName = "bookmarked")
	private String bookmarked;

	@DatabaseField(columnName = "addedToContacts")
	private boolean addedToContacts;

	@DatabaseField(columnName = "whoBio")
	private String whoBio;

	@DatabaseField(columnName = "whoCR")
	private String whoCR;

	@DatabaseField(columnName = "whoCity")
	private String whoCity;

	@DatabaseField(columnName = "whoCountry")
	private String whoCountry;

	@DatabaseField(columnName = "whoFN")
	private String whoFN;

	@DatabaseField(columnName = "whoLI")
	private String whoLI;

	@DatabaseField(columnName = "whoLN")
	private String whoLN;

	@DatabaseField(columnName = "whoMI")
	private String whoMI;

	@DatabaseField(columnName = "whoORG")
	private String whoORG;

	@DatabaseField(columnName = "whoPO")
	private String whoPO;

	@DatabaseField(columnName = "whoST")
	private String whoST;

	@DatabaseField(columnName = "whoSU")
	private String whoSU;

	private List<String> whoWhosCustomFields;

	public String getWhoID() {
		return whoID;
	}

	public void setWhoID(String whoID) {
		this.whoID = whoID;
	}

	public String getWhoPhoto() {
		return whoPhoto;
	}

	public void setWhoPhoto(String whoPhoto) {
		this.whoPhoto = whoPhoto;
	}

	public String getBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public boolean getAddedToContacts() {
		return addedToContacts;
	}

	public void setAddedToContacts(boolean addedToContacts) {
		this.addedToContacts = addedToContacts;
	}

	public String getWhoBio() {
		return whoBio;
	}

	public void setWhoBio(String whoBio) {
		this.whoBio = whoBio;
	}

	public String getWhoCR() {
		return whoCR;
	}

	public void setWhoCR(String whoCR) {
		this.whoCR = whoCR;
	}

	public String getWhoCity() {
		return whoCity;
	}

	public void setWhoCity(String whoCity) {
		this.whoCity = whoCity;
	}

	public String getWhoCountry() {
		return whoCountry;
	}

	public void setWhoCountry(String whoCountry) {
		this.whoCountry = whoCountry;
	}

	public String getWhoFN() {
		return whoFN;
	}

	public void setWhoFN(String whoFN) {
		this.whoFN = whoFN;
	}

	public String getWhoLI() {
		return whoLI;
	}

	public void setWhoLI(String whoLI) {
		this.whoLI = whoLI;
	}

	public String getWhoLN() {
		return whoLN;
	}

	public void setWhoLN(String whoLN) {
		this.whoLN = whoLN;
	}

	public String getWhoMI() {
		return whoMI;
	}

	public void setWhoMI(String whoMI) {
		this.whoMI = whoMI;
	}

	public String getWhoORG() {
		return whoORG;
	}

	public void setWhoORG(String whoORG) {
		this.whoORG = whoORG;
	}

	public String getWhoPO() {
		return whoPO;
	}

	public void setWhoPO(String whoPO) {
		this.whoPO = whoPO;
	}

	public String getWhoST() {
		return whoST;
	}

	public void setWhoST(String whoST) {
		this.whoST = whoST;
	}

	public String getWhoSU() {
		return whoSU;
	}

	public void setWhoSU(String whoSU) {
		this.whoSU = whoSU;
	}

	public List<String> getWhoWhosCustomFields() {
		return whoWhosCustomFields;
	}

	public void setWhoWhosCustomFields(List<String> whoWhosCustomFields) {
		this.whoWhosCustomFields = whoWhosCustomFields;
	}
}
