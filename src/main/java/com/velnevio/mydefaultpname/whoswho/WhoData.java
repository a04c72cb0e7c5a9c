/*
 * ORMLite row for one who's-who entry in table WhoData, keyed by whoID in column "id". Most fields
 * are String columns with plain accessors. bookmarked is text that isBookmarked reads as a flag,
 * and addedToContacts is a real boolean column. whoWhosCustomFields is not a column: its getter
 * builds it from whoC1 to whoC10 unless a list was set. Several field names differ from their
 * column names (whoPhoto is "photo", whoFN is "firstName", whoLN is "lastName"), so queries by
 * column must use the column names. firstName and lastName sit beside separate fn, ln and poster
 * presenter name columns that nothing here links.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "WhoData")
public class WhoData implements Serializable {

	// The feed's id is the key, column "id": the sync (WhoSaveTask) updates the stored row by it and
	// WhoDetailsActivity looks the row up by it.
	@DatabaseField(columnName = "id", id = true)
	private String whoID;

	/**
	 * Column "photo", separate from the photoUrl column below; nothing here copies one into the
	 * other.
	 */
	@DatabaseField(columnName = "photo")
	private String whoPhoto;

	/**
	 * Only the exact text "1" reads as bookmarked, so null, "0" or "true" all read as not
	 * bookmarked. There is no getter for the raw text.
	 */
	@DatabaseField(columnName = "bookmarked")
	private String bookmarked;

	/**
	 * A true boolean column, unlike bookmarked.
	 */
	@DatabaseField(columnName = "addedToContacts")
	private boolean addedToContacts;

	@DatabaseField(columnName = "whoBio")
	private String whoBio;

	@DatabaseField(columnName = "whoCR")
	private String whoCR;

	@DatabaseField(columnName = "whoCity")
	private String whoCity;
	@DatabaseField(columnName = "whoCell")
	private String whoCell;
	@DatabaseField(columnName = "whoEmail")
	private String whoEmail;
	@DatabaseField(columnName = "whoAdd1")
	private String whoAdd1;
	@DatabaseField(columnName = "whoAdd2")
	private String whoAdd2;
	@DatabaseField(columnName = "whoAdd3")
	private String whoAdd3;
	@DatabaseField(columnName = "whoC1")
	private String whoC1;
	@DatabaseField(columnName = "whoC2")
	private String whoC2;
	@DatabaseField(columnName = "whoC3")
	private String whoC3;
	@DatabaseField(columnName = "whoC4")
	private String whoC4;
	@DatabaseField(columnName = "whoC5")
	private String whoC5;
	@DatabaseField(columnName = "whoC6")
	private String whoC6;
	@DatabaseField(columnName = "whoC7")
	private String whoC7;
	@DatabaseField(columnName = "whoC8")
	private String whoC8;
	@DatabaseField(columnName = "whoC9")
	private String whoC9;
	@DatabaseField(columnName = "whoC10")
	private String whoC10;
	@DatabaseField(columnName = "whoFB")
	private String whoFB;
	@DatabaseField(columnName = "whoTW")
	private String whoTW;
	@DatabaseField(columnName = "whoTel")
	private String whoTel;
	@DatabaseField(columnName = "whoZip")
	private String whoZip;
	@DatabaseField(columnName = "whoSpecialty")
	private String whoSpecialty;

	@DatabaseField(columnName = "whoCountry")
	private String whoCountry;

	/**
	 * Column "firstName", not "whoFN".
	 */
	@DatabaseField(columnName = "firstName")
	private String whoFN;

	@DatabaseField(columnName = "whoLI")
	private String whoLI;

	/**
	 * Column "lastName", not "whoLN".
	 */
	@DatabaseField(columnName = "lastName")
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

	/**
	 * Not a column, so it is never stored. A row loaded from the database has it null, and the
	 * getter then builds the list from whoC1 to whoC10.
	 */
	private List<String> whoWhosCustomFields;

	/**
	 * A column of its own, separate from lastName; setting one does not change the other.
	 */
	@DatabaseField(columnName = "ln")
	private String ln;

	@DatabaseField(columnName = "fn")
	private String fn;

	@DatabaseField(columnName = "posterPresenterLastname")
	private String posterPresenterLastname;

	@DatabaseField(columnName = "posterPresenterFirstName")
	private String posterPresenterFirstName;

	/**
	 * Held as text, so sorting on it orders as strings.
	 */
	@DatabaseField(columnName = "number")
	private String number;

	@DatabaseField(columnName = "photoUrl")
	private String photoUrl;

	/**
	 * Column "appEventId", with a lowercase d; a query filtering by event must use this spelling.
	 */
	@DatabaseField(columnName = "appEventId")
	private String appEventId;

	public String getWhoID() {
		return whoID;
	}

	public String getWhoPhoto() {
		return whoPhoto;
	}

	public void setWhoPhoto(String whoPhoto) {
		this.whoPhoto = whoPhoto;
	}

	/**
	 * Stores the text unchanged. isBookmarked treats only "1" as set.
	 */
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

	/** The custom fields (whoC1 to whoC10) that hold a value, in order, unless a list was set. */
	public List<String> getWhoWhosCustomFields() {
		// A list set through the setter wins, even when empty; setting null brings back the built
		// list.
		if (whoWhosCustomFields == null) {
			List<String> fields = new java.util.ArrayList<>();
			for (String field : new String[] {whoC1, whoC2, whoC3, whoC4, whoC5, whoC6, whoC7, whoC8, whoC9, whoC10}) {
				// Null and empty custom fields are skipped and later ones move up. whoC1 "A",
				// whoC2 null, whoC3 "" and whoC4 "B" give [A, B], so a value's position no longer
				// shows which field held it.
				if (field != null && !field.isEmpty()) {
					fields.add(field);
				}
			}
			// A new list on every call, not kept in the field, so changes made to it are lost and
			// each call rebuilds it.
			return fields;
		}
		return whoWhosCustomFields;
	}

	public void setWhoWhosCustomFields(List<String> whoWhosCustomFields) {
		this.whoWhosCustomFields = whoWhosCustomFields;
	}

	public String getLn() {
		return ln;
	}

	public void setLn(String ln) {
		this.ln = ln;
	}

	public String getFn() {
		return fn;
	}

	public void setFn(String fn) {
		this.fn = fn;
	}

	public String getPosterPresenterLastname() {
		return posterPresenterLastname;
	}

	public void setPosterPresenterLastname(String posterPresenterLastname) {
		this.posterPresenterLastname = posterPresenterLastname;
	}

	public String getPosterPresenterFirstName() {
		return posterPresenterFirstName;
	}

	public void setPosterPresenterFirstName(String posterPresenterFirstName) {
		this.posterPresenterFirstName = posterPresenterFirstName;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setAppEventId(String appEventId) {
		this.appEventId = appEventId;
	}

	public String getAppEventId() {
		return appEventId;
	}

	/** Bookmarked rows hold "1" in the bookmarked column. */
	public boolean isBookmarked() {
		// Called on the literal, so a null bookmarked gives false instead of throwing.
		return "1".equals(bookmarked);
	}

	public String getWhoCell() {
		return whoCell;
	}

	public void setWhoCell(String whoCell) {
		this.whoCell = whoCell;
	}

	public String getWhoEmail() {
		return whoEmail;
	}

	public void setWhoEmail(String whoEmail) {
		this.whoEmail = whoEmail;
	}

	/** Sets the who's-who entry's id (the sync's whoID). */
	public void setWhoID(String whoID) {
		// The primary key. Changing it on a loaded row makes a later update or createOrUpdate
		// target the row with the new id.
		this.whoID = whoID;
	}

	public String getWhoAdd1() {
		return whoAdd1;
	}

	public void setWhoAdd1(String whoAdd1) {
		this.whoAdd1 = whoAdd1;
	}

	public String getWhoAdd2() {
		return whoAdd2;
	}

	public void setWhoAdd2(String whoAdd2) {
		this.whoAdd2 = whoAdd2;
	}

	public String getWhoAdd3() {
		return whoAdd3;
	}

	public void setWhoAdd3(String whoAdd3) {
		this.whoAdd3 = whoAdd3;
	}

	public String getWhoC1() {
		return whoC1;
	}

	public void setWhoC1(String whoC1) {
		this.whoC1 = whoC1;
	}

	public String getWhoC2() {
		return whoC2;
	}

	public void setWhoC2(String whoC2) {
		this.whoC2 = whoC2;
	}

	public String getWhoC3() {
		return whoC3;
	}

	public void setWhoC3(String whoC3) {
		this.whoC3 = whoC3;
	}

	public String getWhoC4() {
		return whoC4;
	}

	public void setWhoC4(String whoC4) {
		this.whoC4 = whoC4;
	}

	public String getWhoC5() {
		return whoC5;
	}

	public void setWhoC5(String whoC5) {
		this.whoC5 = whoC5;
	}

	public String getWhoC6() {
		return whoC6;
	}

	public void setWhoC6(String whoC6) {
		this.whoC6 = whoC6;
	}

	public String getWhoC7() {
		return whoC7;
	}

	public void setWhoC7(String whoC7) {
		this.whoC7 = whoC7;
	}

	public String getWhoC8() {
		return whoC8;
	}

	public void setWhoC8(String whoC8) {
		this.whoC8 = whoC8;
	}

	public String getWhoC9() {
		return whoC9;
	}

	public void setWhoC9(String whoC9) {
		this.whoC9 = whoC9;
	}

	public String getWhoC10() {
		return whoC10;
	}

	public void setWhoC10(String whoC10) {
		this.whoC10 = whoC10;
	}

	public String getWhoFB() {
		return whoFB;
	}

	public void setWhoFB(String whoFB) {
		this.whoFB = whoFB;
	}

	public String getWhoTW() {
		return whoTW;
	}

	public void setWhoTW(String whoTW) {
		this.whoTW = whoTW;
	}

	/**
	 * Text, so any formatting characters and leading zeros in the number are kept as given.
	 */
	public String getWhoTel() {
		return whoTel;
	}

	public void setWhoTel(String whoTel) {
		this.whoTel = whoTel;
	}

	/**
	 * Text, so leading zeros survive.
	 */
	public String getWhoZip() {
		return whoZip;
	}

	public void setWhoZip(String whoZip) {
		this.whoZip = whoZip;
	}

	public String getWhoSpecialty() {
		return whoSpecialty;
	}

	public void setWhoSpecialty(String whoSpecialty) {
		this.whoSpecialty = whoSpecialty;
	}
}
