package com.velnevio.mydefaultpname.posters;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.util4.ColorUtils;

/**
 * The "posters" block of the event JSON (EventJson.getPosterSettings()): colours of the poster
 * lists and what the poster screen shows. The colour getters return parsed colours; a colour the
 * JSON leaves out gets the default the document list uses for the same slot.
 */
public class PosterSettings implements Serializable {

    @SerializedName("bgColor") private String backgroundColor;
    @SerializedName("fgColor") private String foregroundColor;
    @SerializedName("cellTextColor") private String cellTextColor;
    @SerializedName("headBgColor") private String headerBackgroundColor;
    @SerializedName("headTextColor") private String headerTextColor;
    @SerializedName("indexFgColor") private String indexForegroundColor;
    @SerializedName("indexBgColor") private String indexBackgroundColor;
    @SerializedName("audioLabelColor") private String audioLabelColor;

    @SerializedName("posterTrackLabel") private String posterTrackLabel = "Track";
    /** "True" (any case) shows the poster's date and time. */
    @SerializedName("showDateTime") private String showDateTime = "True";
    /** "1" hides the schedule, "2" the UTC schedule. */
    @SerializedName("hideDateTime") private String hideDateTime;
    @SerializedName("posterEmbargoDate") private String posterEmbargoDate;
    @SerializedName("abstractBelowPresenterTable") private boolean abstractBelowPresenterTable = true;

    public PosterSettings() {
    }

    public int getBackgroundColor() {
        return ColorUtils.parseColorOrDefault(Color.TRANSPARENT, backgroundColor);
    }

    public int getForegroundColor() {
        return ColorUtils.parseColorOrDefault(Color.WHITE, foregroundColor);
    }

    public int getCellTextColor() {
        return ColorUtils.parseColorOrDefault(Color.BLACK, cellTextColor);
    }

    public int getHeaderBackgroundColor() {
        return ColorUtils.parseColorOrDefault(Color.BLACK, headerBackgroundColor);
    }

    public int getHeaderTextColor() {
        return ColorUtils.parseColorOrDefault(Color.WHITE, headerTextColor);
    }

    public int getIndexForegroundColor() {
        return ColorUtils.parseColorOrDefault(Color.BLACK, indexForegroundColor);
    }

    public int getIndexBackgroundColor() {
        return ColorUtils.parseColorOrDefault(Color.TRANSPARENT, indexBackgroundColor);
    }

    public int getAudioLabelColor() {
        return ColorUtils.parseColorOrDefault(Color.BLACK, audioLabelColor);
    }

    public String getPosterTrackLabel() {
        return posterTrackLabel;
    }

    public String getshowDateTime() {
        return showDateTime == null ? "" : showDateTime;
    }

    public String getHideDateTime() {
        return hideDateTime;
    }

    public String getPosterEmbargoDate() {
        return posterEmbargoDate;
    }

    public boolean getAbstractBelowPresenterTable() {
        return abstractBelowPresenterTable;
    }
}
