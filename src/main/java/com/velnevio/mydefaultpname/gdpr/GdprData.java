/*
 * Holds one stored set of GDPR texts as an ORMLite row: title, instructions, button label,
 * summary, consent agreement, full text and three section labels. Each row is keyed by a string id
 * and carries an event ID and a client ID. GdprActivity reads a row by its appEventID column and
 * binds the getters' values into its views. The getters and setters only read and write the
 * fields, and toString prints every field.
 */
package com.velnevio.mydefaultpname.gdpr;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * Every field is a String, so the whole object can go through Java serialization.
 */
public class GdprData implements Serializable {

    /**
     * Primary key column; ORMLite identifies the row by it on update and delete.
     */
    @DatabaseField(columnName = "id", id = true)
    private String id;

    /**
     * canBeNull false makes this a NOT NULL column, yet the field starts as null, so both
     * appEventID and appClientID must be set before the row is written. GdprActivity looks rows up
     * by this column.
     */
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;

	/**
	 * Every column name is given explicitly, so renaming a Java field leaves the stored column
	 * unchanged, while changing a columnName changes the column that rows are read from.
	 */
	@DatabaseField(columnName ="title")
	private String title;

	@DatabaseField(columnName ="instructions")
	private String instructions;

	@DatabaseField(columnName ="buttonLabel")
	private String buttonLabel;

	@DatabaseField(columnName ="summary")
    private String summary;

	@DatabaseField(columnName ="consentAgreement")
    private String consentAgreement;

	/**
	 * Loaded into a WebView by GdprActivity, like consentAgreement; the other text fields go into
	 * plain TextViews.
	 */
	@DatabaseField(columnName ="fullText")
    private String fullText;

	@DatabaseField(columnName ="labelSummary")
    private String labelSummary;

	@DatabaseField(columnName ="labelFullText")
    private String labelFullText;

	@DatabaseField(columnName ="labelConsent")
    private String labelConsent;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getSummary() {
        return summary;
    }

    public String getConsentAgreement() {
        return consentAgreement;
    }

    public String getFullText() {
        return fullText;
    }

    public String getLabelSummary() {
        return labelSummary;
    }

    public String getLabelFullText() {
        return labelFullText;
    }

    public String getLabelConsent() {
        return labelConsent;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public String getAppEventID() {
        return appEventID;
    }

    public String getAppClientID() {
        return appClientID;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setConsentAgreement(String consentAgreement) {
        this.consentAgreement = consentAgreement;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public void setLabelSummary(String labelSummary) {
        this.labelSummary = labelSummary;
    }

    public void setLabelFullText(String labelFullText) {
        this.labelFullText = labelFullText;
    }

    public void setLabelConsent(String labelConsent) {
        this.labelConsent = labelConsent;
    }

    /**
     * Includes every column, the full text among them, so the output can be long.
     */
    @Override
    public String toString() {
        return "GdprData{" +
                "id='" + id + '\'' +
                ", appEventID='" + appEventID + '\'' +
                ", appClientID='" + appClientID + '\'' +
                ", title='" + title + '\'' +
                ", instructions='" + instructions + '\'' +
                ", buttonLabel='" + buttonLabel + '\'' +
                ", summary='" + summary + '\'' +
                ", consentAgreement='" + consentAgreement + '\'' +
                ", fullText='" + fullText + '\'' +
                ", labelSummary='" + labelSummary + '\'' +
                ", labelFullText='" + labelFullText + '\'' +
                ", labelConsent='" + labelConsent + '\'' +
                '}';
    }
}
