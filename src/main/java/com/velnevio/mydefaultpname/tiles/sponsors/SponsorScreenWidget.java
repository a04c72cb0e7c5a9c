/*
 * Maps one widget of a sponsor screen onto the "SponsorScreenWidget" ORMLite table: its background
 * colour, display interval, flick switch and progress-bar style, linked to its SponsorScreen. The
 * JSON-only fields colorsHash and images have no columns. Once stored, the image sets come back
 * through the eager imageSet collection and the colour through bgRGBA.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "SponsorScreenWidget")
public class SponsorScreenWidget implements Serializable {

	@DatabaseField(columnName = "bgRGBA")
	private String bgRGBA;

	/** The "colorsHash" object of the widget JSON; its background colour is kept as bgRGBA. */
	private ColorsHash colorsHash;

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	/**
	 * eager = true loads every SponsorScreenImageSet whose sponsorScreenWidget column points here
	 * whenever the widget is read.
	 */
	@ForeignCollectionField(eager = true)
	private ForeignCollection<SponsorScreenImageSet> imageSet;

	/** The image sets of the widget JSON by their key (saved into imageSet). */
	private java.util.Map<String, SponsorScreenImageSet> images;

	/**
	 * Only the progress row's id is stored and no create cascades to it, so that row has to be
	 * created first; otherwise the column holds 0 and nothing loads back.
	 */
	@DatabaseField(columnName = "progress", foreign = true, foreignAutoRefresh = true)
	private SponsorScreenProgress progress;

	@DatabaseField(columnName = "timeInterval")
	private float timeInterval;

	@DatabaseField(columnName = "flickEnabled")
	private boolean flickEnabled;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "sponsorScreen", foreign = true, foreignAutoRefresh = true)
	private SponsorScreen sponsorScreen;

	public String getBgRGBA() {
		return bgRGBA;
	}

	public void setBgRGBA(String bgRGBA) {
		this.bgRGBA = bgRGBA;
	}

	public ColorsHash getColorsHash() {
		return colorsHash;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public ForeignCollection<SponsorScreenImageSet> getImageSet() {
		return imageSet;
	}

	public void setImageSet(ForeignCollection<SponsorScreenImageSet> imageSet) {
		this.imageSet = imageSet;
	}

	/**
	 * images has no column, so it is null on a widget read from the database.
	 */
	public java.util.Map<String, SponsorScreenImageSet> getImages() {
		return images;
	}

	public SponsorScreenProgress getProgress() {
		return progress;
	}

	public void setProgress(SponsorScreenProgress progress) {
		this.progress = progress;
	}

	public float getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(float timeInterval) {
		this.timeInterval = timeInterval;
	}

	public boolean isFlickEnabled() {
		return flickEnabled;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setSponsorScreen(SponsorScreen sponsorScreen) {
		this.sponsorScreen = sponsorScreen;
	}

	/** The colours of a sponsor screen widget in its JSON. */
	public static class ColorsHash implements Serializable {
		private String backgroundColor;

		public String getBackgroundColor() {
			return backgroundColor;
		}
	}
}
