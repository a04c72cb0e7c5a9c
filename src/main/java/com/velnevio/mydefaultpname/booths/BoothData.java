package com.velnevio.mydefaultpname.booths;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;

@DatabaseTable(tableName = "BoothData")
public class BoothData implements Serializable {

	@DatabaseField(columnName = "id")
	private long id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "badges")
	private String badges;

	@DatabaseField(columnName = "blueText")
	private String blueText;

	@DatabaseField(columnName = "bookmarked")
	private String bookmarked;

	@DatabaseField(columnName = "boothColor")
	private String boothColor;

	@DatabaseField(columnName = "boothFile")
	private String boothFile;

	@DatabaseField(columnName = "boothID", id = true)
	private String boothID;

	@DatabaseField(columnName = "boothOrderModifier")
	private String boothOrderModifier;

	@DatabaseField(columnName = "coExhibitors")
	private String coExhibitors;

	@DatabaseField(columnName = "companyAddress1")
	private String companyAddress1;

	@DatabaseField(columnName = "companyAddress2")
	private String companyAddress2;

	@DatabaseField(columnName = "companyAddress3")
	private String companyAddress3;

	@DatabaseField(columnName = "companyBoothNumber")
	private String companyBoothNumber;

	@DatabaseField(columnName = "companyCity")
	private String companyCity;

	@DatabaseField(columnName = "companyCountry")
	private String companyCountry;

	@DatabaseField(columnName = "companyDescriptionLong")
	private String companyDescriptionLong;

	@DatabaseField(columnName = "companyEmail")
	private String companyEmail;

	@DatabaseField(columnName = "companyFacebook")
	private String companyFacebook;

	@DatabaseField(columnName = "companyID")
	private String companyID;

	@DatabaseField(columnName = "companyInstagram")
	private String companyInstagram;

	@DatabaseField(columnName = "companyKeywords")
	private String companyKeywords;

	@DatabaseField(columnName = "companyLinkedIn")
	private String companyLinkedIn;

	@DatabaseField(columnName = "companyState")
	private String companyState;

	@DatabaseField(columnName = "companyTelephone")
	private String companyTelephone;

	@DatabaseField(columnName = "companyTwitter")
	private String companyTwitter;

	@DatabaseField(columnName = "companyWebsite")
	private String companyWebsite;

	@DatabaseField(columnName = "companyZip")
	private String companyZip;

	@DatabaseField(columnName = "exLogo1")
	private String exLogo1;

	@DatabaseField(columnName = "exLogo2")
	private String exLogo2;

	@DatabaseField(columnName = "exLogo3")
	private String exLogo3;

	@DatabaseField(columnName = "exLogo4")
	private String exLogo4;

	@DatabaseField(columnName = "mapCoords")
	private String mapCoords;

	@DatabaseField(columnName = "nameSort")
	private String nameSort;

	@DatabaseField(columnName = "redText")
	private String redText;

	@DatabaseField(columnName = "staff")
	private String staff;

	@DatabaseField(columnName = "visited")
	private String visited;

	@DatabaseField(columnName = "yellowText")
	private String yellowText;

	@DatabaseField(columnName = "badgeJSON")
	private String badgeJSON;

	@DatabaseField(columnName = "boothAction")
	private String boothAction;

	@DatabaseField(columnName = "boothDataChangeUNIXstamp")
	private String boothDataChangeUNIXstamp;

	@DatabaseField(columnName = "boothFloorplanLabel")
	private String boothFloorplanLabel;

	@DatabaseField(columnName = "boothLikes")
	private String boothLikes;

	@DatabaseField(columnName = "boothSyncStamp")
	private String boothSyncStamp;

	@DatabaseField(columnName = "boothTweets")
	private String boothTweets;

	@DatabaseField(columnName = "boothURL")
	private String boothURL;

	@DatabaseField(columnName = "boothViews")
	private String boothViews;

	@DatabaseField(columnName = "cShareLogo")
	private String cShareLogo;

	@DatabaseField(columnName = "coExhibitor")
	private String coExhibitor;

	@DatabaseField(columnName = "companyBoothSize")
	private String companyBoothSize;

	@DatabaseField(columnName = "companyBoothVersion")
	private String companyBoothVersion;

	@DatabaseField(columnName = "companyDescriptionShort")
	private String companyDescriptionShort;

	@DatabaseField(columnName = "companyFax")
	private String companyFax;

	@DatabaseField(columnName = "companyLogoRastor")
	private String companyLogoRastor;

	@DatabaseField(columnName = "companyName")
	private String companyName;

	@DatabaseField(columnName = "companyNameShort")
	private String companyNameShort;

	@DatabaseField(columnName = "isExhibitor")
	private String isExhibitor;

	@DatabaseField(columnName = "isSponsor")
	private String isSponsor;

	@DatabaseField(columnName = "sponsorLevel")
	private String sponsorLevel;

	@DatabaseField(columnName = "sponsorLevelLabel")
	private String sponsorLevelLabel;

	@DatabaseField(columnName = "staffJSON")
	private String staffJSON;

	@DatabaseField(columnName = "companyDisplayName")
	private String companyDisplayName;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "internalSearchFieldForCoExhibitors")
	private String internalSearchFieldForCoExhibitors;

	@DatabaseField(columnName = "internalSearchField")
	private String internalSearchField;

	/**
	 * The short name stands in for the full one only when asked for and present.
	 */
	public String getCompanyDisplayName(boolean useShortName) {
		if (useShortName && companyNameShort != null && companyNameShort.trim().length() > 0) {
			return companyNameShort;
		}
		return companyName == null ? "" : companyName;
	}

	/**
	 * The logo is the company's raster logo.
	 */
	public String getBitmapURL() {
		return companyLogoRastor;
	}

	public boolean hasLogo() {
		return companyLogoRastor != null && companyLogoRastor.trim().length() > 0;
	}

	public boolean hasCoExhibitors() {
		return coExhibitor != null && coExhibitor.trim().length() > 0;
	}

	/**
	 * Lets a search on the co-exhibitors' names find this booth: the co-exhibitor text goes into
	 * the internalSearchField column that the booth search reads.
	 */
	public void setInternalSearchFieldForCoExhibitors() {
		internalSearchField = hasCoExhibitors() ? coExhibitor : "";
	}

	/**
	 * The company keywords, stored separated by "|".
	 */
	public String[] getKeywordsList() {
		return companyKeywords == null || companyKeywords.length() == 0 ? new String[0] : companyKeywords.split("\\|");
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getBadges() {
		return badges;
	}

	public String getBlueText() {
		return blueText;
	}

	public void setBlueText(String blueText) {
		this.blueText = blueText;
	}

	public String getBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public String getBoothColor() {
		return boothColor;
	}

	public void setBoothColor(String boothColor) {
		this.boothColor = boothColor;
	}

	public String getBoothFile() {
		return boothFile;
	}

	public void setBoothFile(String boothFile) {
		this.boothFile = boothFile;
	}

	public String getBoothID() {
		return boothID;
	}

	public void setBoothID(String boothID) {
		this.boothID = boothID;
	}

	public String getBoothOrderModifier() {
		return boothOrderModifier;
	}

	public void setBoothOrderModifier(String boothOrderModifier) {
		this.boothOrderModifier = boothOrderModifier;
	}

	public String getCoExhibitors() {
		return coExhibitors;
	}

	/**
	 * The co-exhibitors parsed from the booth's co-exhibitor text (boothCoEx, the field
	 * {@link #hasCoExhibitors()} checks); empty when the booth has none.
	 */
	public CoExhibitors getCoExhibitorList() {
		return CoExhibitors.parse(coExhibitor);
	}

	public String getCompanyAddress1() {
		return companyAddress1;
	}

	public void setCompanyAddress1(String companyAddress1) {
		this.companyAddress1 = companyAddress1;
	}

	public String getCompanyAddress2() {
		return companyAddress2;
	}

	public void setCompanyAddress2(String companyAddress2) {
		this.companyAddress2 = companyAddress2;
	}

	public String getCompanyAddress3() {
		return companyAddress3;
	}

	public void setCompanyAddress3(String companyAddress3) {
		this.companyAddress3 = companyAddress3;
	}

	public String getCompanyBoothNumber() {
		return companyBoothNumber;
	}

	public void setCompanyBoothNumber(String companyBoothNumber) {
		this.companyBoothNumber = companyBoothNumber;
	}

	public String getCompanyCity() {
		return companyCity;
	}

	public void setCompanyCity(String companyCity) {
		this.companyCity = companyCity;
	}

	public String getCompanyCountry() {
		return companyCountry;
	}

	public void setCompanyCountry(String companyCountry) {
		this.companyCountry = companyCountry;
	}

	public String getCompanyDescriptionLong() {
		return companyDescriptionLong;
	}

	public void setCompanyDescriptionLong(String companyDescriptionLong) {
		this.companyDescriptionLong = companyDescriptionLong;
	}

	public String getCompanyEmail() {
		return companyEmail;
	}

	public void setCompanyEmail(String companyEmail) {
		this.companyEmail = companyEmail;
	}

	public String getCompanyFacebook() {
		return companyFacebook;
	}

	public void setCompanyFacebook(String companyFacebook) {
		this.companyFacebook = companyFacebook;
	}

	public String getCompanyID() {
		return companyID;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public String getCompanyInstagram() {
		return companyInstagram;
	}

	public void setCompanyInstagram(String companyInstagram) {
		this.companyInstagram = companyInstagram;
	}

	public String getCompanyKeywords() {
		return companyKeywords;
	}

	public void setCompanyKeywords(String companyKeywords) {
		this.companyKeywords = companyKeywords;
	}

	public String getCompanyLinkedIn() {
		return companyLinkedIn;
	}

	public void setCompanyLinkedIn(String companyLinkedIn) {
		this.companyLinkedIn = companyLinkedIn;
	}

	public String getCompanyState() {
		return companyState;
	}

	public void setCompanyState(String companyState) {
		this.companyState = companyState;
	}

	public String getCompanyTelephone() {
		return companyTelephone;
	}

	public void setCompanyTelephone(String companyTelephone) {
		this.companyTelephone = companyTelephone;
	}

	public String getCompanyTwitter() {
		return companyTwitter;
	}

	public void setCompanyTwitter(String companyTwitter) {
		this.companyTwitter = companyTwitter;
	}

	public String getCompanyWebsite() {
		return companyWebsite;
	}

	public void setCompanyWebsite(String companyWebsite) {
		this.companyWebsite = companyWebsite;
	}

	public String getCompanyZip() {
		return companyZip;
	}

	public void setCompanyZip(String companyZip) {
		this.companyZip = companyZip;
	}

	public String getExLogo1() {
		return exLogo1;
	}

	public void setExLogo1(String exLogo1) {
		this.exLogo1 = exLogo1;
	}

	public String getExLogo2() {
		return exLogo2;
	}

	public void setExLogo2(String exLogo2) {
		this.exLogo2 = exLogo2;
	}

	public String getExLogo3() {
		return exLogo3;
	}

	public void setExLogo3(String exLogo3) {
		this.exLogo3 = exLogo3;
	}

	public String getExLogo4() {
		return exLogo4;
	}

	public void setExLogo4(String exLogo4) {
		this.exLogo4 = exLogo4;
	}

	public String getMapCoords() {
		return mapCoords;
	}

	public void setMapCoords(String mapCoords) {
		this.mapCoords = mapCoords;
	}

	public String getNameSort() {
		return nameSort;
	}

	public void setNameSort(String nameSort) {
		this.nameSort = nameSort;
	}

	public String getRedText() {
		return redText;
	}

	public void setRedText(String redText) {
		this.redText = redText;
	}

	public String getStaff() {
		return staff;
	}

	public void setStaff(String staff) {
		this.staff = staff;
	}

	public String getVisited() {
		return visited;
	}

	public void setVisited(String visited) {
		this.visited = visited;
	}

	public String getYellowText() {
		return yellowText;
	}

	public void setYellowText(String yellowText) {
		this.yellowText = yellowText;
	}

	/** The booth's badge icons as the event XML gives them (exIcons): JSON of a badges.Badges. */
	public String getBadgeJSON() {
		return badgeJSON;
	}

	public void setBadgeJSON(String badgeJSON) {
		this.badgeJSON = badgeJSON;
	}

	public void setBoothAction(String boothAction) {
		this.boothAction = boothAction;
	}

	public void setBoothDataChangeUNIXstamp(String boothDataChangeUNIXstamp) {
		this.boothDataChangeUNIXstamp = boothDataChangeUNIXstamp;
	}

	public void setBoothFloorplanLabel(String boothFloorplanLabel) {
		this.boothFloorplanLabel = boothFloorplanLabel;
	}

	public void setBoothLikes(String boothLikes) {
		this.boothLikes = boothLikes;
	}

	public void setBoothSyncStamp(String boothSyncStamp) {
		this.boothSyncStamp = boothSyncStamp;
	}

	public void setBoothTweets(String boothTweets) {
		this.boothTweets = boothTweets;
	}

	public void setBoothURL(String boothURL) {
		this.boothURL = boothURL;
	}

	public void setBoothViews(String boothViews) {
		this.boothViews = boothViews;
	}

	public void setCShareLogo(String cShareLogo) {
		this.cShareLogo = cShareLogo;
	}

	/** The booth's co-exhibitor text as the event XML gives it (boothCoEx). */
	public String getCoExhibitor() {
		return coExhibitor;
	}

	public void setCoExhibitor(String coExhibitor) {
		this.coExhibitor = coExhibitor;
	}

	public void setCompanyBoothSize(String companyBoothSize) {
		this.companyBoothSize = companyBoothSize;
	}

	public void setCompanyBoothVersion(String companyBoothVersion) {
		this.companyBoothVersion = companyBoothVersion;
	}

	public void setCompanyDescriptionShort(String companyDescriptionShort) {
		this.companyDescriptionShort = companyDescriptionShort;
	}

	public void setCompanyFax(String companyFax) {
		this.companyFax = companyFax;
	}

	public void setCompanyLogoRastor(String companyLogoRastor) {
		this.companyLogoRastor = companyLogoRastor;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyNameShort(String companyNameShort) {
		this.companyNameShort = companyNameShort;
	}

	public void setIsExhibitor(String isExhibitor) {
		this.isExhibitor = isExhibitor;
	}

	public void setIsSponsor(String isSponsor) {
		this.isSponsor = isSponsor;
	}

	public void setSponsorLevel(String sponsorLevel) {
		this.sponsorLevel = sponsorLevel;
	}

	public void setSponsorLevelLabel(String sponsorLevelLabel) {
		this.sponsorLevelLabel = sponsorLevelLabel;
	}

	/** The booth's staff as the event XML gives them (boothStaff): a JSON array of BoothStaffItem. */
	public String getStaffJSON() {
		return staffJSON;
	}

	/** The booth's staff parsed from {@link #getStaffJSON()}; empty when the booth lists none. */
	public List<BoothStaffItem> getBoothStaff() {
		if (staffJSON == null || staffJSON.isEmpty()) {
			return new ArrayList<>();
		}
		List<BoothStaffItem> staffItems = new Gson().fromJson(staffJSON, new TypeToken<List<BoothStaffItem>>() {}.getType());
		return staffItems != null ? staffItems : new ArrayList<>();
	}

	public void setStaffJSON(String staffJSON) {
		this.staffJSON = staffJSON;
	}

	public String getCompanyDisplayName() {
		return companyDisplayName;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setInternalSearchFieldForCoExhibitors(String internalSearchFieldForCoExhibitors) {
		this.internalSearchFieldForCoExhibitors = internalSearchFieldForCoExhibitors;
	}

	public String getInternalSearchField() {
		return internalSearchField;
	}

	public void setInternalSearchField(String internalSearchField) {
		this.internalSearchField = internalSearchField;
	}

	public String getSponsorLevelLabel() {
		return sponsorLevelLabel;
	}
}
