/*
 * Holds one news item as an ORMLite row in the NewsData table, keyed by the string id column.
 * Every column is a string, including the order, the unix time uts and the posting dateTime.
 * Besides the accessors, isNew works out from dateTime whether the item was posted within the last
 * day.
 */
package com.velnevio.mydefaultpname.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@DatabaseTable(tableName = "NewsData")
public class NewsData implements Serializable {

	@DatabaseField(columnName = "exURL")
	private String exURL;

	/**
	 * Image names joined by "@@@"; NewsSearchActivity splits them and appends each name to
	 * imageUrl to build a picture's address.
	 */
	@DatabaseField(columnName = "icons")
	private String icons;

	/**
	 * Prefix for every name in icons, concatenated as is with no separator added.
	 */
	@DatabaseField(columnName = "imageUrl")
	private String imageUrl;

	@DatabaseField(columnName = "intURL")
	private String intURL;

	@DatabaseField(columnName = "captions")
	private String captions;

	/**
	 * Primary key for ORMLite; NewsShareable also reports it as the shared data id.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id;

	@DatabaseField(columnName = "order")
	private String order;

	@DatabaseField(columnName = "iType")
	private String iType;

	@DatabaseField(columnName = "title")
	private String title;

	@DatabaseField(columnName = "text")
	private String text;

	@DatabaseField(columnName = "dateString")
	private String dateString;

	/**
	 * Posting time in unix seconds, as text; NewsSearchActivity sorts by it and treats an
	 * unparseable value as 0, which places such items last.
	 */
	@DatabaseField(columnName = "uts")
	private String uts;

	@DatabaseField(columnName = "i")
	private String i;

	@DatabaseField(columnName = "c")
	private String c;

	/**
	 * Posting date and time as text, parsed by isNew with the format the caller passes.
	 */
	@DatabaseField(columnName = "dateTime")
	private String dateTime;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	public String getExURL() {
		return exURL;
	}

	public void setExURL(String exURL) {
		this.exURL = exURL;
	}

	public String getIcons() {
		return icons;
	}

	public void setIcons(String icons) {
		this.icons = icons;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getIntURL() {
		return intURL;
	}

	public void setIntURL(String intURL) {
		this.intURL = intURL;
	}

	public String getCaptions() {
		return captions;
	}

	public void setCaptions(String captions) {
		this.captions = captions;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setIType(String iType) {
		this.iType = iType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	public String getUts() {
		return uts;
	}

	public void setUts(String uts) {
		this.uts = uts;
	}

	public void setI(String i) {
		this.i = i;
	}

	public void setC(String c) {
		this.c = c;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getDateString() {
		return dateString;
	}

	public String getDateTime() {
		return dateTime;
	}

	/**
	 * An item is new for a day after it was posted: dateTime is read with the given format
	 * ("M/d/yyyy h:mm:ss a"); an unreadable date counts as not new.
	 */
	public boolean isNew(SimpleDateFormat format) {
		// A missing date cannot be compared, so the item is not new.
		if (dateTime == null) {
			return false;
		}
		try {
			Date posted = format.parse(dateTime);
			// New means less than 86,400,000 ms have passed, so an item posted 23 hours ago is new
			// and one posted 25 hours ago is not; a date in the future gives a negative difference
			// and also counts as new.
			return posted != null && System.currentTimeMillis() - posted.getTime() < TimeUnit.DAYS.toMillis(1);
		} catch (ParseException e) {
			return false;
		}
	}
}
