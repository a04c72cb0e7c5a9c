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

	@DatabaseField(columnName = "ln")
	private String ln;

	@DatabaseField(columnName = "fn")
	private String fn;

	@DatabaseField(columnName = "lastName")
	private String lastName;

	@DatabaseField(columnName = "firstName")
	private String firstName;

	@DatabaseField(columnName = "posterPresenterLastname")
	private String posterPresenterLastname;

	@DatabaseField(columnName = "posterPresenterFirstName")
	private String posterPresenterFirstName;

	@DatabaseField(columnName = "number")
	private String number;

	@DatabaseField(columnName = "photoUrl")
	private String photoUrl;

	@DatabaseField(columnName = "photo")
	private String photo;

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

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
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

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setAppEventId(String appEventId) {
		this.appEventId = appEventId;
	}

	public String getAppEventId() {
		return appEventId;
	}

	/** Bookmarked rows hold "1" in the bookmarked column. */
	public boolean isBookmarked() {
		return "1".equals(bookmarked);
	}
}
