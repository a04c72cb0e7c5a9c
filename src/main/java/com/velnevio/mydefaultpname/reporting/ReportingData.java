/*
 * Describes one reporting record that ORMLite stores in a table and that can also be serialized as
 * a whole. The string constants are values meant for dataType. The getters and setters only copy
 * fields, except isReported, which turns the stored reported string into a boolean, and toString,
 * which builds a debug line.
 */
package com.velnevio.mydefaultpname.reporting;

import com.j256.ormlite.field.DatabaseField;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.io.Serializable;

public class ReportingData implements Serializable {
	private static final long serialVersionUID = -5243442651817932276L;
	/**
	 * Nothing here checks dataType against these constants, so any string can be stored.
	 */
	public static final String ITEM_TAPPED = "ItemTapped";
	public static final String ITEM_VIEWED = "ItemViewed";
	public static final String LOG_DATA_TYPE = "LogData";
    public static final String MAIN_SCREEN_AD_CLICKS_TYPE = "MainScreenAdClicks";
	public static final String SLIDE_VIEWS_DATA_TYPE = "SlideViewsData";
	public static final String POSTER_VIEWS_DATA_TYPE = "PosterViewsData";
	public static final String EXHIBITOR_VIEWS_DATA_TYPE = "ExhibitorViewsData";
	public static final String PRESENTATION_VIEWS_DATA_TYPE = "PresentationViewsData";

	
    /**
     * generatedId lets the database assign id when the row is created, so a new record does not
     * need setId before insertion.
     */
    @DatabaseField(columnName="id", generatedId = true)
    private int id;
    
    @DatabaseField(columnName="dataType")
    private String dataType;
	
    /**
     * With canBeNull=false and a null start value, setAppEventID must be called before the row is
     * created, or the database rejects the insert.
     */
    @DatabaseField(canBeNull = false,columnName="appEventID")
    private String appEventID = null;
	
    @DatabaseField(columnName="dataId")
    private String dataId;
	
    @DatabaseField(columnName="extraData")
    private String extraData;
	
    /**
     * Stored as a string rather than a boolean; isReported derives the flag from its content
     * through StringUtils.isTrue.
     */
    @DatabaseField(columnName="reported")
    private String reported;
    
// Getters    
    	public String getAppEventID() {return appEventID;}
    	public String getDataId() {return dataId;}
	    public String getDataType() {return dataType;}
	    public String getExtraData() {return extraData;}
	    public int getId() {return id;}
	    /**
	     * The answer depends on StringUtils.isTrue applied to the raw string, so setReported must be given a
	     * value that StringUtils.isTrue accepts as reported.
	     */
	    public boolean isReported() {return (StringUtils.isTrue(reported));}
	    
// Setters 
    	public void setAppEventID(String appEventID) {this.appEventID = appEventID;}	    
	    public void setDataId(String dataId) {this.dataId = dataId;}
	    public void setDataType(String dataType) {this.dataType = dataType;}
	    public void setExtraData(String extraData) {this.extraData = extraData;}
	    public void setId(int id) {this.id = id;}
	    public void setReported(String reported) {this.reported = reported;}

// Util
    	@Override
    	public String toString() {
    		// The output covers id, appEventID, dataId, dataType and extraData; reported is not
    		// printed, and a null field shows as null inside its quotes.
    		StringBuilder sb = new StringBuilder();
    		sb.append("ReportingData{");
    		sb.append("id=").append(id);
    		sb.append(", appEventID='").append(appEventID).append('\'');
    		sb.append(", dataId='").append(dataId).append('\'');
    		sb.append(", dataType='").append(dataType).append('\'');
    		sb.append(", extraData='").append(extraData).append('\'');
    		sb.append('}');
    		return sb.toString();
    	}
	    
}
