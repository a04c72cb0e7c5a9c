/*
 * Stores one account's profile as a row of the AccountDetails table, which ORMLite reads and
 * writes through the annotated fields, plus a list of home screen tiles that is kept only on the
 * object. Most members are plain accessor pairs, and a few fields are reached through two
 * differently spelled pairs. copyUserData moves eleven on-device choices from an older object into
 * a newer one, so the newer copy can replace the stored row without losing them. hasAppUserAccess
 * and hasTeamMemberAccess decide visibility from accountAccessLevel and role, reading the fields
 * on every call. getLeadJsonObject parses leadJSON with Gson each time it is called and never
 * caches the result.
 */
package com.velnevio.mydefaultpname.account;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * tableName fixes the table's name, so renaming the class does not move the data; each columnName
 * below likewise ties its field to a column whatever the Java field is called, and changing one
 * points the field at a different column of existing rows.
 */
@DatabaseTable(tableName = "AccountDetails")
public class AccountDetails implements Serializable {

	/**
	 * generatedId makes the database assign this key when a row is created. No accessor for it
	 * appears here, so ORMLite sets and reads it on the field itself, and copyUserData leaves it
	 * alone so each object keeps its own key.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	/**
	 * Compared by hasAppUserAccess after trimming and ignoring case; null is treated as an empty
	 * level, which can match no listed entry.
	 */
	@DatabaseField(columnName = "accountAccessLevel")
	private String accountAccessLevel;

	@DatabaseField(columnName = "accountAssocID")
	private String accountAssocID;

	@DatabaseField(columnName = "accountClientID")
	private String accountClientID;

	@DatabaseField(columnName = "accountEmail")
	private String accountEmail;

	@DatabaseField(columnName = "accountEventID")
	private String accountEventID;

	@DatabaseField(columnName = "accountFirstName")
	private String accountFirstName;

	/**
	 * A string identifier carried in the data, separate from the numeric id key that the database
	 * generates.
	 */
	@DatabaseField(columnName = "accountID")
	private String accountID;

	@DatabaseField(columnName = "accountKey")
	private String accountKey;

	@DatabaseField(columnName = "accountLastName")
	private String accountLastName;

	@DatabaseField(columnName = "accountRegID")
	private String accountRegID;

	@DatabaseField(columnName = "accountShareCountry")
	private String accountShareCountry;

	@DatabaseField(columnName = "accountShareFirstName")
	private String accountShareFirstName;

	/**
	 * Kept as a string column, not a boolean; nothing in this class reads or interprets its value.
	 */
	@DatabaseField(columnName = "accountShareFlag")
	private String accountShareFlag;

	@DatabaseField(columnName = "accountShareLastName")
	private String accountShareLastName;

	@DatabaseField(columnName = "accountSharePhoto")
	private String accountSharePhoto;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	/**
	 * Carried into the newer object by copyUserData together with posterQualitySet, so the two
	 * always move as a pair.
	 */
	@DatabaseField(columnName = "posterQuality")
	private String posterQuality;

	/**
	 * Unlike the boolean sign-off fields, this string is not in copyUserData, so the newer
	 * object's value replaces the stored one.
	 */
	@DatabaseField(columnName = "privacyConsent")
	private String privacyConsent;

	@DatabaseField(columnName = "privateBuildCodes")
	private String privateBuildCodes;

	/**
	 * Matched by hasTeamMemberAccess through List.contains, so the comparison is exact: letter
	 * case and surrounding spaces both count.
	 */
	@DatabaseField(columnName = "role")
	private String role;

	/**
	 * Has no DatabaseField annotation, so it is not a column: an object ORMLite builds from a row
	 * gets the empty ArrayList from this initializer, and the tiles exist only on the object.
	 */
	private List<HomeScreenWidget> roleTiles = new ArrayList<HomeScreenWidget>();

	/**
	 * This boolean and the six below it are all copied by copyUserData; a newly created object
	 * starts with false in each until a setter or a read row changes it.
	 */
	@DatabaseField(columnName = "autoPlayAudio")
	private boolean autoPlayAudio;

	@DatabaseField(columnName = "gdprSigned")
	private boolean gdprSigned;

	@DatabaseField(columnName = "accountShareOptionSet")
	private boolean accountShareOptionSet;

	@DatabaseField(columnName = "basicProfilePosted")
	private boolean basicProfilePosted;

	@DatabaseField(columnName = "frontMatterSigned")
	private boolean frontMatterSigned;

	@DatabaseField(columnName = "posterQualitySet")
	private boolean posterQualitySet;

	@DatabaseField(columnName = "privacySigned")
	private boolean privacySigned;

	@DatabaseField(columnName = "accountAddress1")
	private String accountAddress1;

	@DatabaseField(columnName = "accountAddress2")
	private String accountAddress2;

	@DatabaseField(columnName = "accountAddress3")
	private String accountAddress3;

	@DatabaseField(columnName = "accountAppDataStorage")
	private String accountAppDataStorage;

	@DatabaseField(columnName = "accountAppPush")
	private String accountAppPush;

	@DatabaseField(columnName = "accountAttendeeFlag")
	private String accountAttendeeFlag;

	@DatabaseField(columnName = "accountCity")
	private String accountCity;

	@DatabaseField(columnName = "accountCountry")
	private String accountCountry;

	@DatabaseField(columnName = "accountCredentials")
	private String accountCredentials;

	/**
	 * The ten custom columns appear in the order 1, 10, 2 to 9; each has its own column and
	 * accessor pair, and no logic in this class reads them.
	 */
	@DatabaseField(columnName = "accountCustom1")
	private String accountCustom1;

	@DatabaseField(columnName = "accountCustom10")
	private String accountCustom10;

	@DatabaseField(columnName = "accountCustom2")
	private String accountCustom2;

	@DatabaseField(columnName = "accountCustom3")
	private String accountCustom3;

	@DatabaseField(columnName = "accountCustom4")
	private String accountCustom4;

	@DatabaseField(columnName = "accountCustom5")
	private String accountCustom5;

	@DatabaseField(columnName = "accountCustom6")
	private String accountCustom6;

	@DatabaseField(columnName = "accountCustom7")
	private String accountCustom7;

	@DatabaseField(columnName = "accountCustom8")
	private String accountCustom8;

	@DatabaseField(columnName = "accountCustom9")
	private String accountCustom9;

	@DatabaseField(columnName = "accountDateCreated")
	private String accountDateCreated;

	@DatabaseField(columnName = "accountDateFirstUsed")
	private String accountDateFirstUsed;

	@DatabaseField(columnName = "accountDateLastLoginApp")
	private String accountDateLastLoginApp;

	@DatabaseField(columnName = "accountDateLastLoginWebsite")
	private String accountDateLastLoginWebsite;

	@DatabaseField(columnName = "accountLoginsApp")
	private String accountLoginsApp;

	@DatabaseField(columnName = "accountLoginsWebsite")
	private String accountLoginsWebsite;

	@DatabaseField(columnName = "accountMI")
	private String accountMI;

	@DatabaseField(columnName = "accountOrganization")
	private String accountOrganization;

	@DatabaseField(columnName = "accountPosition")
	private String accountPosition;

	@DatabaseField(columnName = "accountPrefix")
	private String accountPrefix;

	/**
	 * Declared as a String, so the column holds text rather than raw bytes.
	 */
	@DatabaseField(columnName = "accountQrCodeBlob")
	private String accountQrCodeBlob;

	@DatabaseField(columnName = "accountSession")
	private String accountSession;

	@DatabaseField(columnName = "accountShareBiography")
	private String accountShareBiography;

	@DatabaseField(columnName = "accountShareBlog")
	private String accountShareBlog;

	@DatabaseField(columnName = "accountShareCity")
	private String accountShareCity;

	@DatabaseField(columnName = "accountShareCompaniesFlag")
	private String accountShareCompaniesFlag;

	@DatabaseField(columnName = "accountShareDateUpdated")
	private String accountShareDateUpdated;

	@DatabaseField(columnName = "accountShareEmail")
	private String accountShareEmail;

	@DatabaseField(columnName = "accountShareFacebook")
	private String accountShareFacebook;

	@DatabaseField(columnName = "accountShareFavFlag")
	private String accountShareFavFlag;

	@DatabaseField(columnName = "accountShareLinkedIn")
	private String accountShareLinkedIn;

	@DatabaseField(columnName = "accountShareOrganization")
	private String accountShareOrganization;

	@DatabaseField(columnName = "accountSharePosition")
	private String accountSharePosition;

	@DatabaseField(columnName = "accountShareState")
	private String accountShareState;

	@DatabaseField(columnName = "accountShareTelephoneCell")
	private String accountShareTelephoneCell;

	@DatabaseField(columnName = "accountShareTelephoneOffice")
	private String accountShareTelephoneOffice;

	@DatabaseField(columnName = "accountShareTwitter")
	private String accountShareTwitter;

	@DatabaseField(columnName = "accountShareWebsite")
	private String accountShareWebsite;

	@DatabaseField(columnName = "accountState")
	private String accountState;

	@DatabaseField(columnName = "accountStatus")
	private String accountStatus;

	@DatabaseField(columnName = "accountSuffix")
	private String accountSuffix;

	@DatabaseField(columnName = "accountTelephoneCell")
	private String accountTelephoneCell;

	@DatabaseField(columnName = "accountTelephoneHome")
	private String accountTelephoneHome;

	@DatabaseField(columnName = "accountTelephoneOffice")
	private String accountTelephoneOffice;

	/**
	 * Reached through two accessor pairs, getAccountUCodesMP3/setAccountUCodesMP3 and
	 * getAccountUCodesMp3/setAccountUCodesMp3, which all read or write this one field.
	 */
	@DatabaseField(columnName = "accountUCodesMP3")
	private String accountUCodesMP3;

	@DatabaseField(columnName = "accountUCodesPDF")
	private String accountUCodesPDF;

	@DatabaseField(columnName = "accountZip")
	private String accountZip;

	/**
	 * Like ribbonIDs and trackIDs, stored as a single string; nothing in this class splits or
	 * parses it.
	 */
	@DatabaseField(columnName = "categoryIDs")
	private String categoryIDs;

	/**
	 * saveAudioFiles and shareProfileEntered, like shareProfilePosted below them, are also among
	 * the fields copyUserData carries over.
	 */
	@DatabaseField(columnName = "saveAudioFiles")
	private boolean saveAudioFiles;

	@DatabaseField(columnName = "shareProfileEntered")
	private boolean shareProfileEntered;

	/** Set once the profile editor has posted the share profile. */
	@DatabaseField(columnName = "shareProfilePosted")
	private boolean shareProfilePosted;

	/**
	 * Read and written by both getLeadJSON/setLeadJSON and getLeadJson/setLeadJson, and parsed
	 * afresh by getLeadJsonObject on each call.
	 */
	@DatabaseField(columnName = "leadJSON")
	private String leadJSON;

	@DatabaseField(columnName = "leadJsonObject")
	private String leadJsonObject;

	@DatabaseField(columnName = "lockData")
	private String lockData;

	@DatabaseField(columnName = "profileID")
	private String profileID;

	@DatabaseField(columnName = "pronouns")
	private String pronouns;

	@DatabaseField(columnName = "ribbonIDs")
	private String ribbonIDs;

	@DatabaseField(columnName = "roleJson")
	private String roleJson;

	@DatabaseField(columnName = "rosterID")
	private String rosterID;

	@DatabaseField(columnName = "trackIDs")
	private String trackIDs;

	/**
	 * Carries the choices made on this device (sign-offs, poster quality, audio options) from the
	 * stored row into a freshly downloaded one, which the server does not send.
	 */
	public static void copyUserData(AccountDetails to, AccountDetails from) {
		// Each assignment copies from the older object into to; a null argument throws
		// NullPointerException on this first line before any field of to has changed.
		to.posterQuality = from.posterQuality;
		// The value and its set flag are copied one after the other, so to ends up with the same
		// pair as from.
		to.posterQualitySet = from.posterQualitySet;
		to.autoPlayAudio = from.autoPlayAudio;
		to.saveAudioFiles = from.saveAudioFiles;
		// The remaining assignments are all booleans; no field besides these eleven is touched, so
		// id, roleTiles and every string other than posterQuality keep the values to already had.
		to.gdprSigned = from.gdprSigned;
		to.privacySigned = from.privacySigned;
		to.frontMatterSigned = from.frontMatterSigned;
		to.shareProfileEntered = from.shareProfileEntered;
		to.shareProfilePosted = from.shareProfilePosted;
		to.basicProfilePosted = from.basicProfilePosted;
		to.accountShareOptionSet = from.accountShareOptionSet;
	}

	/**
	 * The attendee list is open to the account when the event names no access levels for it, or
	 * names the account's level among them (comma separated).
	 */
	public boolean hasAppUserAccess(String appUserAccessLevels) {
		// No list, or one of only spaces, means no restriction: null, "" and "   " all return true
		// before any split is done.
		if (appUserAccessLevels == null || appUserAccessLevels.trim().length() == 0) {
			return true;
		}
		// Trace: " Gold, ,silver" splits into " Gold", " " and "silver"; with accountAccessLevel
		// "SILVER" the third entry trims to "silver", matches ignoring case, and the loop returns
		// true.
		for (String level : appUserAccessLevels.split(",")) {
			// Blank entries such as the middle " " above are skipped, so a null or blank account
			// level, compared as "", can never match any entry.
			if (level.trim().length() > 0 && level.trim().equalsIgnoreCase(accountAccessLevel == null ? "" : accountAccessLevel.trim())) {
				return true;
			}
		}
		// A list with at least one non-blank entry and no match denies access, including when the
		// account has no level at all.
		return false;
	}

	/**
	 * Team members are shown only to the roles the event lists for them.
	 */
	public boolean hasTeamMemberAccess(List<String> teamMemberRoles) {
		// A null list, a null role or an empty list all give false; contains uses equals, so
		// "Speaker" matches neither "speaker" nor " Speaker".
		return teamMemberRoles != null && role != null && teamMemberRoles.contains(role);
	}

	public String getAccountAccessLevel() {
		return accountAccessLevel;
	}

	/**
	 * hasAppUserAccess reads the field on each call, so a new level takes effect on the next check
	 * with nothing to refresh.
	 */
	public void setAccountAccessLevel(String accountAccessLevel) {
		this.accountAccessLevel = accountAccessLevel;
	}

	public String getAccountAssocID() {
		return accountAssocID;
	}

	public void setAccountAssocID(String accountAssocID) {
		this.accountAssocID = accountAssocID;
	}

	public String getAccountClientID() {
		return accountClientID;
	}

	public void setAccountClientID(String accountClientID) {
		this.accountClientID = accountClientID;
	}

	public String getAccountEmail() {
		return accountEmail;
	}

	public void setAccountEmail(String accountEmail) {
		this.accountEmail = accountEmail;
	}

	public String getAccountEventID() {
		return accountEventID;
	}

	public void setAccountEventID(String accountEventID) {
		this.accountEventID = accountEventID;
	}

	public String getAccountFirstName() {
		return accountFirstName;
	}

	public void setAccountFirstName(String accountFirstName) {
		this.accountFirstName = accountFirstName;
	}

	public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public String getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(String accountKey) {
		this.accountKey = accountKey;
	}

	public String getAccountLastName() {
		return accountLastName;
	}

	public void setAccountLastName(String accountLastName) {
		this.accountLastName = accountLastName;
	}

	public String getAccountRegID() {
		return accountRegID;
	}

	public void setAccountRegID(String accountRegID) {
		this.accountRegID = accountRegID;
	}

	public String getAccountShareCountry() {
		return accountShareCountry;
	}

	public void setAccountShareCountry(String accountShareCountry) {
		this.accountShareCountry = accountShareCountry;
	}

	public String getAccountShareFirstName() {
		return accountShareFirstName;
	}

	public void setAccountShareFirstName(String accountShareFirstName) {
		this.accountShareFirstName = accountShareFirstName;
	}

	public String getAccountShareFlag() {
		return accountShareFlag;
	}

	public void setAccountShareFlag(String accountShareFlag) {
		this.accountShareFlag = accountShareFlag;
	}

	public String getAccountShareLastName() {
		return accountShareLastName;
	}

	public void setAccountShareLastName(String accountShareLastName) {
		this.accountShareLastName = accountShareLastName;
	}

	public String getAccountSharePhoto() {
		return accountSharePhoto;
	}

	public void setAccountSharePhoto(String accountSharePhoto) {
		this.accountSharePhoto = accountSharePhoto;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getPosterQuality() {
		return posterQuality;
	}

	public void setPosterQuality(String posterQuality) {
		this.posterQuality = posterQuality;
	}

	public String getPrivacyConsent() {
		return privacyConsent;
	}

	public void setPrivacyConsent(String privacyConsent) {
		this.privacyConsent = privacyConsent;
	}

	public String getPrivateBuildCodes() {
		return privateBuildCodes;
	}

	public void setPrivateBuildCodes(String privateBuildCodes) {
		this.privateBuildCodes = privateBuildCodes;
	}

	public String getRole() {
		return role;
	}

	/**
	 * hasTeamMemberAccess reads the field on each call, so a changed role applies from the next
	 * check onward.
	 */
	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * Returns the list itself, not a copy, so tiles added or removed through it change this
	 * object's list.
	 */
	public List<HomeScreenWidget> getRoleTiles() {
		return roleTiles;
	}

	/**
	 * Keeps the given reference as is; passing null makes getRoleTiles return null instead of an
	 * empty list.
	 */
	public void setRoleTiles(List<HomeScreenWidget> roleTiles) {
		this.roleTiles = roleTiles;
	}

	public boolean isAutoPlayAudio() {
		return autoPlayAudio;
	}

	/**
	 * When this object is later passed as to of copyUserData, the value set here is overwritten by
	 * from's value, as are the other copied flags.
	 */
	public void setAutoPlayAudio(boolean autoPlayAudio) {
		this.autoPlayAudio = autoPlayAudio;
	}

	public boolean isGdprSigned() {
		return gdprSigned;
	}

	public void setGdprSigned(boolean gdprSigned) {
		this.gdprSigned = gdprSigned;
	}

	public void setAccountShareOptionSet(boolean accountShareOptionSet) {
		this.accountShareOptionSet = accountShareOptionSet;
	}

	public void setBasicProfilePosted(boolean basicProfilePosted) {
		this.basicProfilePosted = basicProfilePosted;
	}

	public boolean isFrontMatterSigned() {
		return frontMatterSigned;
	}

	public void setFrontMatterSigned(boolean frontMatterSigned) {
		this.frontMatterSigned = frontMatterSigned;
	}

	public boolean isPosterQualitySet() {
		return posterQualitySet;
	}

	public void setPosterQualitySet(boolean posterQualitySet) {
		this.posterQualitySet = posterQualitySet;
	}

	public boolean isPrivacySigned() {
		return privacySigned;
	}

	public void setPrivacySigned(boolean privacySigned) {
		this.privacySigned = privacySigned;
	}

	public String getAccountAddress1() {
		return accountAddress1;
	}

	public void setAccountAddress1(String accountAddress1) {
		this.accountAddress1 = accountAddress1;
	}

	public String getAccountAddress2() {
		return accountAddress2;
	}

	public void setAccountAddress2(String accountAddress2) {
		this.accountAddress2 = accountAddress2;
	}

	public String getAccountAddress3() {
		return accountAddress3;
	}

	public void setAccountAddress3(String accountAddress3) {
		this.accountAddress3 = accountAddress3;
	}

	public String getAccountAppDataStorage() {
		return accountAppDataStorage;
	}

	public void setAccountAppDataStorage(String accountAppDataStorage) {
		this.accountAppDataStorage = accountAppDataStorage;
	}

	public String getAccountAppPush() {
		return accountAppPush;
	}

	public void setAccountAppPush(String accountAppPush) {
		this.accountAppPush = accountAppPush;
	}

	public String getAccountAttendeeFlag() {
		return accountAttendeeFlag;
	}

	public void setAccountAttendeeFlag(String accountAttendeeFlag) {
		this.accountAttendeeFlag = accountAttendeeFlag;
	}

	public String getAccountCity() {
		return accountCity;
	}

	public void setAccountCity(String accountCity) {
		this.accountCity = accountCity;
	}

	public String getAccountCountry() {
		return accountCountry;
	}

	public void setAccountCountry(String accountCountry) {
		this.accountCountry = accountCountry;
	}

	public String getAccountCredentials() {
		return accountCredentials;
	}

	public void setAccountCredentials(String accountCredentials) {
		this.accountCredentials = accountCredentials;
	}

	public String getAccountCustom1() {
		return accountCustom1;
	}

	public void setAccountCustom1(String accountCustom1) {
		this.accountCustom1 = accountCustom1;
	}

	public String getAccountCustom10() {
		return accountCustom10;
	}

	public void setAccountCustom10(String accountCustom10) {
		this.accountCustom10 = accountCustom10;
	}

	public String getAccountCustom2() {
		return accountCustom2;
	}

	public void setAccountCustom2(String accountCustom2) {
		this.accountCustom2 = accountCustom2;
	}

	public String getAccountCustom3() {
		return accountCustom3;
	}

	public void setAccountCustom3(String accountCustom3) {
		this.accountCustom3 = accountCustom3;
	}

	public String getAccountCustom4() {
		return accountCustom4;
	}

	public void setAccountCustom4(String accountCustom4) {
		this.accountCustom4 = accountCustom4;
	}

	public String getAccountCustom5() {
		return accountCustom5;
	}

	public void setAccountCustom5(String accountCustom5) {
		this.accountCustom5 = accountCustom5;
	}

	public String getAccountCustom6() {
		return accountCustom6;
	}

	public void setAccountCustom6(String accountCustom6) {
		this.accountCustom6 = accountCustom6;
	}

	public String getAccountCustom7() {
		return accountCustom7;
	}

	public void setAccountCustom7(String accountCustom7) {
		this.accountCustom7 = accountCustom7;
	}

	public String getAccountCustom8() {
		return accountCustom8;
	}

	public void setAccountCustom8(String accountCustom8) {
		this.accountCustom8 = accountCustom8;
	}

	public String getAccountCustom9() {
		return accountCustom9;
	}

	public void setAccountCustom9(String accountCustom9) {
		this.accountCustom9 = accountCustom9;
	}

	public String getAccountDateCreated() {
		return accountDateCreated;
	}

	public void setAccountDateCreated(String accountDateCreated) {
		this.accountDateCreated = accountDateCreated;
	}

	public String getAccountDateFirstUsed() {
		return accountDateFirstUsed;
	}

	public void setAccountDateFirstUsed(String accountDateFirstUsed) {
		this.accountDateFirstUsed = accountDateFirstUsed;
	}

	public String getAccountDateLastLoginApp() {
		return accountDateLastLoginApp;
	}

	public void setAccountDateLastLoginApp(String accountDateLastLoginApp) {
		this.accountDateLastLoginApp = accountDateLastLoginApp;
	}

	public String getAccountDateLastLoginWebsite() {
		return accountDateLastLoginWebsite;
	}

	public void setAccountDateLastLoginWebsite(String accountDateLastLoginWebsite) {
		this.accountDateLastLoginWebsite = accountDateLastLoginWebsite;
	}

	public String getAccountLoginsApp() {
		return accountLoginsApp;
	}

	public void setAccountLoginsApp(String accountLoginsApp) {
		this.accountLoginsApp = accountLoginsApp;
	}

	public String getAccountLoginsWebsite() {
		return accountLoginsWebsite;
	}

	public void setAccountLoginsWebsite(String accountLoginsWebsite) {
		this.accountLoginsWebsite = accountLoginsWebsite;
	}

	public String getAccountMI() {
		return accountMI;
	}

	public void setAccountMI(String accountMI) {
		this.accountMI = accountMI;
	}

	public String getAccountOrganization() {
		return accountOrganization;
	}

	public void setAccountOrganization(String accountOrganization) {
		this.accountOrganization = accountOrganization;
	}

	public String getAccountPosition() {
		return accountPosition;
	}

	public void setAccountPosition(String accountPosition) {
		this.accountPosition = accountPosition;
	}

	public String getAccountPrefix() {
		return accountPrefix;
	}

	public void setAccountPrefix(String accountPrefix) {
		this.accountPrefix = accountPrefix;
	}

	public String getAccountQrCodeBlob() {
		return accountQrCodeBlob;
	}

	public void setAccountQrCodeBlob(String accountQrCodeBlob) {
		this.accountQrCodeBlob = accountQrCodeBlob;
	}

	public String getAccountSession() {
		return accountSession;
	}

	public void setAccountSession(String accountSession) {
		this.accountSession = accountSession;
	}

	public String getAccountShareBiography() {
		return accountShareBiography;
	}

	public void setAccountShareBiography(String accountShareBiography) {
		this.accountShareBiography = accountShareBiography;
	}

	public String getAccountShareBlog() {
		return accountShareBlog;
	}

	public void setAccountShareBlog(String accountShareBlog) {
		this.accountShareBlog = accountShareBlog;
	}

	public String getAccountShareCity() {
		return accountShareCity;
	}

	public void setAccountShareCity(String accountShareCity) {
		this.accountShareCity = accountShareCity;
	}

	public String getAccountShareCompaniesFlag() {
		return accountShareCompaniesFlag;
	}

	public void setAccountShareCompaniesFlag(String accountShareCompaniesFlag) {
		this.accountShareCompaniesFlag = accountShareCompaniesFlag;
	}

	public String getAccountShareDateUpdated() {
		return accountShareDateUpdated;
	}

	public void setAccountShareDateUpdated(String accountShareDateUpdated) {
		this.accountShareDateUpdated = accountShareDateUpdated;
	}

	public String getAccountShareEmail() {
		return accountShareEmail;
	}

	public void setAccountShareEmail(String accountShareEmail) {
		this.accountShareEmail = accountShareEmail;
	}

	public String getAccountShareFacebook() {
		return accountShareFacebook;
	}

	public void setAccountShareFacebook(String accountShareFacebook) {
		this.accountShareFacebook = accountShareFacebook;
	}

	public String getAccountShareFavFlag() {
		return accountShareFavFlag;
	}

	public void setAccountShareFavFlag(String accountShareFavFlag) {
		this.accountShareFavFlag = accountShareFavFlag;
	}

	public String getAccountShareLinkedIn() {
		return accountShareLinkedIn;
	}

	public void setAccountShareLinkedIn(String accountShareLinkedIn) {
		this.accountShareLinkedIn = accountShareLinkedIn;
	}

	public String getAccountShareOrganization() {
		return accountShareOrganization;
	}

	public void setAccountShareOrganization(String accountShareOrganization) {
		this.accountShareOrganization = accountShareOrganization;
	}

	public String getAccountSharePosition() {
		return accountSharePosition;
	}

	public void setAccountSharePosition(String accountSharePosition) {
		this.accountSharePosition = accountSharePosition;
	}

	public String getAccountShareState() {
		return accountShareState;
	}

	public void setAccountShareState(String accountShareState) {
		this.accountShareState = accountShareState;
	}

	public String getAccountShareTelephoneCell() {
		return accountShareTelephoneCell;
	}

	public void setAccountShareTelephoneCell(String accountShareTelephoneCell) {
		this.accountShareTelephoneCell = accountShareTelephoneCell;
	}

	public String getAccountShareTelephoneOffice() {
		return accountShareTelephoneOffice;
	}

	public void setAccountShareTelephoneOffice(String accountShareTelephoneOffice) {
		this.accountShareTelephoneOffice = accountShareTelephoneOffice;
	}

	public String getAccountShareTwitter() {
		return accountShareTwitter;
	}

	public void setAccountShareTwitter(String accountShareTwitter) {
		this.accountShareTwitter = accountShareTwitter;
	}

	public String getAccountShareWebsite() {
		return accountShareWebsite;
	}

	public void setAccountShareWebsite(String accountShareWebsite) {
		this.accountShareWebsite = accountShareWebsite;
	}

	public String getAccountState() {
		return accountState;
	}

	public void setAccountState(String accountState) {
		this.accountState = accountState;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public String getAccountSuffix() {
		return accountSuffix;
	}

	public void setAccountSuffix(String accountSuffix) {
		this.accountSuffix = accountSuffix;
	}

	public String getAccountTelephoneCell() {
		return accountTelephoneCell;
	}

	public void setAccountTelephoneCell(String accountTelephoneCell) {
		this.accountTelephoneCell = accountTelephoneCell;
	}

	public String getAccountTelephoneHome() {
		return accountTelephoneHome;
	}

	public void setAccountTelephoneHome(String accountTelephoneHome) {
		this.accountTelephoneHome = accountTelephoneHome;
	}

	public String getAccountTelephoneOffice() {
		return accountTelephoneOffice;
	}

	public void setAccountTelephoneOffice(String accountTelephoneOffice) {
		this.accountTelephoneOffice = accountTelephoneOffice;
	}

	public String getAccountUCodesMP3() {
		return accountUCodesMP3;
	}

	public void setAccountUCodesMP3(String accountUCodesMP3) {
		this.accountUCodesMP3 = accountUCodesMP3;
	}

	/**
	 * Same field as getAccountUCodesMP3; the two spellings cannot drift apart because neither has
	 * storage of its own.
	 */
	public String getAccountUCodesMp3() {
		return accountUCodesMP3;
	}

	public void setAccountUCodesMp3(String accountUCodesMP3) {
		this.accountUCodesMP3 = accountUCodesMP3;
	}

	public String getAccountUCodesPDF() {
		return accountUCodesPDF;
	}

	public void setAccountUCodesPDF(String accountUCodesPDF) {
		this.accountUCodesPDF = accountUCodesPDF;
	}

	public String getAccountZip() {
		return accountZip;
	}

	public void setAccountZip(String accountZip) {
		this.accountZip = accountZip;
	}

	public String getCategoryIDs() {
		return categoryIDs;
	}

	public void setCategoryIDs(String categoryIDs) {
		this.categoryIDs = categoryIDs;
	}

	public boolean isSaveAudioFiles() {
		return saveAudioFiles;
	}

	public void setSaveAudioFiles(boolean saveAudioFiles) {
		this.saveAudioFiles = saveAudioFiles;
	}

	public boolean isShareProfileEntered() {
		return shareProfileEntered;
	}

	public void setShareProfileEntered(boolean shareProfileEntered) {
		this.shareProfileEntered = shareProfileEntered;
	}

	public boolean isShareProfilePosted() {
		return shareProfilePosted;
	}

	public void setShareProfilePosted(boolean shareProfilePosted) {
		this.shareProfilePosted = shareProfilePosted;
	}

	public String getLeadJSON() {
		return leadJSON;
	}

	/**
	 * Nothing parsed is cached, so the next getLeadJsonObject call sees the new text directly.
	 */
	public void setLeadJSON(String leadJSON) {
		this.leadJSON = leadJSON;
	}

	/**
	 * Reads the same leadJSON field as getLeadJSON, and setLeadJson below writes it.
	 */
	public String getLeadJson() {
		return leadJSON;
	}

	public void setLeadJson(String leadJSON) {
		this.leadJSON = leadJSON;
	}

	/**
	 * The stored lead JSON (leadJSON), parsed: its "velriVik" object holds the exhibitor and staff
	 * ids of the lead retrieval user. Null when there is none or it does not parse.
	 */
	public com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.LeadJson getLeadJsonObject() {
		// Null, empty or whitespace-only text returns null without calling Gson at all.
		if (leadJSON == null || leadJSON.trim().isEmpty()) {
			return null;
		}
		try {
			// A new Gson and a new parse on each call: the result is a fresh object, so edits made
			// to it are never written back into leadJSON, and a caller that needs it several times
			// can keep one result.
			return new com.google.gson.Gson().fromJson(leadJSON, com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.LeadJson.class);
		} catch (com.google.gson.JsonParseException e) {
			// Malformed text makes Gson throw JsonParseException, whose subclass
			// JsonSyntaxException is caught here too, and it becomes null so callers test only for
			// null; other runtime exceptions are not caught.
			return null;
		}
	}

	public void setLeadJsonObject(String leadJsonObject) {
		this.leadJsonObject = leadJsonObject;
	}

	public String getLockData() {
		return lockData;
	}

	public void setLockData(String lockData) {
		this.lockData = lockData;
	}

	public String getProfileID() {
		return profileID;
	}

	public void setProfileID(String profileID) {
		this.profileID = profileID;
	}

	public String getPronouns() {
		return pronouns;
	}

	public void setPronouns(String pronouns) {
		this.pronouns = pronouns;
	}

	public String getRibbonIDs() {
		return ribbonIDs;
	}

	public void setRibbonIDs(String ribbonIDs) {
		this.ribbonIDs = ribbonIDs;
	}

	public String getRoleJson() {
		return roleJson;
	}

	public void setRoleJson(String roleJson) {
		this.roleJson = roleJson;
	}

	public String getRosterID() {
		return rosterID;
	}

	public void setRosterID(String rosterID) {
		this.rosterID = rosterID;
	}

	public String getTrackIDs() {
		return trackIDs;
	}

	public void setTrackIDs(String trackIDs) {
		this.trackIDs = trackIDs;
	}
}
