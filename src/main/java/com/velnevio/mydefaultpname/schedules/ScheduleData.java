/*
 * ORMLite row of one schedule entry, keyed by scheduleID, that ties a presenter to a presentation.
 * It holds the presenter's order and role, the schedule codes, and the presentation's slide and
 * PDF values. Every column is a String, counts and stamps included. Several fields have two
 * setters or two getters under different names: the short ones serve the schedule XML and the long
 * ones serve the presentation. Both names reach the same stored value, so the setter called last
 * wins.
 */
package com.velnevio.mydefaultpname.schedules;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "ScheduleData")
public class ScheduleData implements Serializable {

	@DatabaseField(columnName = "pamsu")
	private String pamsu;

	@DatabaseField(columnName = "pdfToken")
	private String pdfToken;

	@DatabaseField(columnName = "pdfUrl")
	private String pdfUrl;

	@DatabaseField(columnName = "presentationSlideAccessLevel")
	private String presentationSlideAccessLevel;

	@DatabaseField(columnName = "presentationSlideCount")
	private String presentationSlideCount;

	@DatabaseField(columnName = "presentationSlideCountUpdated")
	private String presentationSlideCountUpdated;

	/**
	 * This primary key comes from the data and is not generated. It must be set, through setId or
	 * setScheduleID, before the row is created or updated. createOrUpdate with an id that is
	 * already stored overwrites that row instead of adding a new one.
	 */
	@DatabaseField(columnName = "scheduleID", id = true)
	private String scheduleID;

	@DatabaseField(columnName = "ssLabel")
	private String ssLabel;

	@DatabaseField(columnName = "ssOrder")
	private String ssOrder;

	/**
	 * p2x, pams, ppdf and pscus are also returned by getPresentation2xSize,
	 * getPresentationAudioMP3Segments, getPresentationPdf and
	 * getPresentationSlidesChangeUnixStamp, so a change to one of these fields shows in both of
	 * its getters.
	 */
	@DatabaseField(columnName = "p2x")
	private String p2x;

	@DatabaseField(columnName = "p2xu")
	private String p2xu;

	@DatabaseField(columnName = "pams")
	private String pams;

	@DatabaseField(columnName = "pct")
	private String pct;

	@DatabaseField(columnName = "ppdf")
	private String ppdf;

	@DatabaseField(columnName = "psct")
	private String psct;

	@DatabaseField(columnName = "pscus")
	private String pscus;

	@DatabaseField(columnName = "pscusu")
	private String pscusu;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "scheduleCode")
	private String scheduleCode;

	@DatabaseField(columnName = "scheduleCode2")
	private String scheduleCode2;

	@DatabaseField(columnName = "scheduleChangeToken")
	private String scheduleChangeToken;

	@DatabaseField(columnName = "schedulePresentationID")
	private String schedulePresentationID;

	@DatabaseField(columnName = "schedulePresenterID")
	private String schedulePresenterID;

	/**
	 * The order is text, so a caller that sorts presenters by it has to parse it; compared as
	 * strings, "10" comes before "2".
	 */
	@DatabaseField(columnName = "schedulePresenterOrder")
	private String schedulePresenterOrder;

	/**
	 * The presenter's role in the presentation.
	 */
	@DatabaseField(columnName = "schedulePresenterRole")
	private String r;

	/**
	 * ORMLite fills r straight from the schedulePresenterRole column, not through getR or setR, so
	 * these accessors serve only app code; the same holds for the other paired accessors.
	 */
	public String getR() {
		return r;
	}

	public void setR(String r) {
		this.r = r;
	}

	// The schedule XML names the fields by their short tags.
	public void setId(String id) {
		// Writes the same key as setScheduleID; whichever of the two is called last sets the id.
		this.scheduleID = id;
	}

	public void setPID(String presentationId) {
		this.schedulePresentationID = presentationId;
	}

	/**
	 * setSID fills the presenter id, not the schedule id, which setId holds.
	 */
	public void setSID(String presenterId) {
		this.schedulePresenterID = presenterId;
	}

	/**
	 * setCt, setO, setC and setC2 write the same fields as setScheduleChangeToken,
	 * setSchedulePresenterOrder, setScheduleCode and setScheduleCode2.
	 */
	public void setCt(String changeToken) {
		this.scheduleChangeToken = changeToken;
	}

	public void setO(String order) {
		this.schedulePresenterOrder = order;
	}

	public void setC(String code) {
		this.scheduleCode = code;
	}

	public void setC2(String code2) {
		this.scheduleCode2 = code2;
	}

	// The presentation reads its slide files under their long names.
	public String getPresentation2xSize() {
		// Reads the same field as getP2x, so a value stored through setP2x is returned here.
		return p2x;
	}

	public String getPresentationAudioMP3Segments() {
		return pams;
	}

	public String getPresentationPdf() {
		return ppdf;
	}

	public String getPamsu() {
		return pamsu;
	}

	public void setPamsu(String pamsu) {
		this.pamsu = pamsu;
	}

	public String getPdfToken() {
		return pdfToken;
	}

	public void setPdfToken(String pdfToken) {
		this.pdfToken = pdfToken;
	}

	public String getPdfUrl() {
		return pdfUrl;
	}

	public void setPdfUrl(String pdfUrl) {
		this.pdfUrl = pdfUrl;
	}

	public String getPresentationSlideAccessLevel() {
		return presentationSlideAccessLevel;
	}

	public void setPresentationSlideAccessLevel(String presentationSlideAccessLevel) {
		this.presentationSlideAccessLevel = presentationSlideAccessLevel;
	}

	public String getPresentationSlideCount() {
		return presentationSlideCount;
	}

	public void setPresentationSlideCount(String presentationSlideCount) {
		this.presentationSlideCount = presentationSlideCount;
	}

	public String getPresentationSlideCountUpdated() {
		return presentationSlideCountUpdated;
	}

	public void setPresentationSlideCountUpdated(String presentationSlideCountUpdated) {
		this.presentationSlideCountUpdated = presentationSlideCountUpdated;
	}

	public String getScheduleID() {
		return scheduleID;
	}

	/**
	 * After the key is changed, createOrUpdate matches on the new id, and the row stored under the
	 * old id stays as it was.
	 */
	public void setScheduleID(String scheduleID) {
		this.scheduleID = scheduleID;
	}

	public String getSsLabel() {
		return ssLabel;
	}

	public void setSsLabel(String ssLabel) {
		this.ssLabel = ssLabel;
	}

	public String getSsOrder() {
		return ssOrder;
	}

	public void setSsOrder(String ssOrder) {
		this.ssOrder = ssOrder;
	}

	public String getP2x() {
		return p2x;
	}

	public void setP2x(String p2x) {
		this.p2x = p2x;
	}

	public String getP2xu() {
		return p2xu;
	}

	public void setP2xu(String p2xu) {
		this.p2xu = p2xu;
	}

	public String getPams() {
		return pams;
	}

	public void setPams(String pams) {
		this.pams = pams;
	}

	public String getPct() {
		return pct;
	}

	public void setPct(String pct) {
		this.pct = pct;
	}

	public String getPpdf() {
		return ppdf;
	}

	public void setPpdf(String ppdf) {
		this.ppdf = ppdf;
	}

	public String getPsct() {
		return psct;
	}

	public void setPsct(String psct) {
		this.psct = psct;
	}

	public String getPscus() {
		return pscus;
	}

	public void setPscus(String pscus) {
		this.pscus = pscus;
	}

	/* when the presentation's slides last changed (UNIX time), the pscus column */
	public String getPresentationSlidesChangeUnixStamp() {
		// Reads the same field as getPscus and returns the stored text without converting it.
		return pscus;
	}

	public String getPscusu() {
		return pscusu;
	}

	public void setPscusu(String pscusu) {
		this.pscusu = pscusu;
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

	public String getScheduleCode() {
		return scheduleCode;
	}

	public void setScheduleCode(String scheduleCode) {
		this.scheduleCode = scheduleCode;
	}

	public String getScheduleCode2() {
		return scheduleCode2;
	}

	public void setScheduleCode2(String scheduleCode2) {
		this.scheduleCode2 = scheduleCode2;
	}

	public String getScheduleChangeToken() {
		return scheduleChangeToken;
	}

	public void setScheduleChangeToken(String scheduleChangeToken) {
		this.scheduleChangeToken = scheduleChangeToken;
	}

	public String getSchedulePresentationID() {
		return schedulePresentationID;
	}

	/**
	 * Writes the same field as setPID.
	 */
	public void setSchedulePresentationID(String schedulePresentationID) {
		this.schedulePresentationID = schedulePresentationID;
	}

	public String getSchedulePresenterID() {
		return schedulePresenterID;
	}

	/**
	 * Writes the same field as setSID.
	 */
	public void setSchedulePresenterID(String schedulePresenterID) {
		this.schedulePresenterID = schedulePresenterID;
	}

	public String getSchedulePresenterOrder() {
		return schedulePresenterOrder;
	}

	/**
	 * Writes the same field as setO; the value is stored as given, with no check that it is a
	 * number.
	 */
	public void setSchedulePresenterOrder(String schedulePresenterOrder) {
		this.schedulePresenterOrder = schedulePresenterOrder;
	}
}
