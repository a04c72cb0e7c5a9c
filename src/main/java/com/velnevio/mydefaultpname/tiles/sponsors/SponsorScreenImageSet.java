/*
 * Maps one image choice of a sponsor screen widget onto the "SponsorScreenImageSet" ORMLite table:
 * landscape and portrait images, a fit mode, an accessibility label and a chance multiplier. It is
 * linked to its widget by the sponsorScreenWidget column.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "SponsorScreenImageSet")
public class SponsorScreenImageSet implements Serializable {

	@DatabaseField(columnName = "accessibilityLabel")
	private String accessibilityLabel;

	/**
	 * A float that stays 0 unless set, so a row written without it carries a multiplier of 0.
	 */
	@DatabaseField(columnName = "chanceMult")
	private float chanceMult;

	@DatabaseField(columnName = "fitMode")
	private int fitMode;

	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	/**
	 * landImage and portImage are kept apart, and nothing here falls back from one to the other.
	 */
	@DatabaseField(columnName = "landImage")
	private String landImage;

	@DatabaseField(columnName = "portImage")
	private String portImage;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "imageDictionaryName")
	private String imageDictionaryName;

	/**
	 * setSponsorScreenWidget must be called before the create, since the widget's eager imageSet
	 * collection finds its image sets by this column.
	 */
	@DatabaseField(columnName = "sponsorScreenWidget", foreign = true, foreignAutoRefresh = true)
	private SponsorScreenWidget sponsorScreenWidget;

	public String getAccessibilityLabel() {
		return accessibilityLabel;
	}

	public float getChanceMult() {
		return chanceMult;
	}

	public void setChanceMult(float chanceMult) {
		this.chanceMult = chanceMult;
	}

	public int getFitMode() {
		return fitMode;
	}

	public void setFitMode(int fitMode) {
		this.fitMode = fitMode;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLandImage() {
		return landImage;
	}

	public String getPortImage() {
		return portImage;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setImageDictionaryName(String imageDictionaryName) {
		this.imageDictionaryName = imageDictionaryName;
	}

	public void setSponsorScreenWidget(SponsorScreenWidget sponsorScreenWidget) {
		this.sponsorScreenWidget = sponsorScreenWidget;
	}
}
