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

	@DatabaseField(columnName = "presentationAudioMP3Segments")
	private String presentationAudioMP3Segments;

	@DatabaseField(columnName = "presentationSlideAccessLevel")
	private String presentationSlideAccessLevel;

	@DatabaseField(columnName = "presentationSlideCount")
	private String presentationSlideCount;

	@DatabaseField(columnName = "presentationSlideCountUpdated")
	private String presentationSlideCountUpdated;

	@DatabaseField(columnName = "scheduleID")
	private String scheduleID;

	@DatabaseField(columnName = "ssLabel")
	private String ssLabel;

	@DatabaseField(columnName = "ssOrder")
	private String ssOrder;

	@DatabaseField(columnName = "c")
	private String c;

	@DatabaseField(columnName = "c2")
	private String c2;

	@DatabaseField(columnName = "ct")
	private String ct;

	@DatabaseField(columnName = "id", id = true)
	private String id;

	@DatabaseField(columnName = "o")
	private String o;

	@DatabaseField(columnName = "p2x")
	private String p2x;

	@DatabaseField(columnName = "p2xu")
	private String p2xu;

	@DatabaseField(columnName = "pID")
	private String pID;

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

	@DatabaseField(columnName = "r")
	private String r;

	@DatabaseField(columnName = "sID")
	private String sID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "presentation2xSize")
	private String presentation2xSize;

	@DatabaseField(columnName = "presentationPdf")
	private String presentationPdf;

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

	public String getPresentationAudioMP3Segments() {
		return presentationAudioMP3Segments;
	}

	public void setPresentationAudioMP3Segments(String presentationAudioMP3Segments) {
		this.presentationAudioMP3Segments = presentationAudioMP3Segments;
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

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getC2() {
		return c2;
	}

	public void setC2(String c2) {
		this.c2 = c2;
	}

	public String getCt() {
		return ct;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getO() {
		return o;
	}

	public void setO(String o) {
		this.o = o;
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

	public String getPID() {
		return pID;
	}

	public void setPID(String pID) {
		this.pID = pID;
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

	public String getPscusu() {
		return pscusu;
	}

	public void setPscusu(String pscusu) {
		this.pscusu = pscusu;
	}

	public String getR() {
		return r;
	}

	public void setR(String r) {
		this.r = r;
	}

	public String getSID() {
		return sID;
	}

	public void setSID(String sID) {
		this.sID = sID;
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

	public String getPresentation2xSize() {
		return presentation2xSize;
	}

	public void setPresentation2xSize(String presentation2xSize) {
		this.presentation2xSize = presentation2xSize;
	}

	public String getPresentationPdf() {
		return presentationPdf;
	}

	public void setPresentationPdf(String presentationPdf) {
		this.presentationPdf = presentationPdf;
	}
}
