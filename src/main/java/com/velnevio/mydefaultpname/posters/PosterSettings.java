/*
 * Maps the posters settings JSON onto fields by their Gson names and turns the stored strings into
 * usable values. Each colour getter passes its hex text through one parser with its own fallback
 * colour. The label and date options come back as text, with defaults set by the field
 * initializers.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "posters" block of the event JSON (config.EventJson): colours of the poster lists and the
 * poster detail options. Colours are hex strings in the JSON; the getters give the parsed colour,
 * or the default when the value is missing or not a colour.
 */
public class PosterSettings implements Serializable {

    @SerializedName("backgroundColor")       private String backgroundColor;
    @SerializedName("foregroundColor")       private String foregroundColor;
    @SerializedName("headerBackgroundColor") private String headerBackgroundColor;
    @SerializedName("headerTextColor")       private String headerTextColor;
    @SerializedName("cellTextColor")         private String cellTextColor;
    @SerializedName("audioLabelColor")       private String audioLabelColor;
    @SerializedName("indexForegroundColor")  private String indexForegroundColor;
    @SerializedName("indexBackgroundColor")  private String indexBackgroundColor;

    /**
     * These initializers hold when the key is absent, since Gson builds the object through the
     * no-argument constructor; an explicit JSON null overwrites them.
     */
    @SerializedName("posterTrackLabel")      private String posterTrackLabel = "Track";
    @SerializedName("showDateTime")          private String showDateTime = "True";
    @SerializedName("hideDateTime")          private String hideDateTime;
    @SerializedName("posterEmbargoDate")     private String posterEmbargoDate;
    @SerializedName("abstractBelowPresenterTable") private boolean abstractBelowPresenterTable;

    public PosterSettings() {
    }

    private static int color(String hex, int defaultColor) {
        if (hex == null || hex.isEmpty()) {
            return defaultColor;
        }
        try {
            // A missing # is added, so "FF0000" and "#FF0000" both give red; parseColor takes
            // #RRGGBB or #AARRGGBB, and any other text throws IllegalArgumentException, which
            // falls back to the default.
            return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public int getBackgroundColor() {
        return color(backgroundColor, Color.WHITE);
    }

    public int getForegroundColor() {
        return color(foregroundColor, Color.BLACK);
    }

    public int getHeaderBackgroundColor() {
        return color(headerBackgroundColor, Color.LTGRAY);
    }

    public int getHeaderTextColor() {
        return color(headerTextColor, Color.BLACK);
    }

    public int getCellTextColor() {
        return color(cellTextColor, Color.BLACK);
    }

    public int getAudioLabelColor() {
        return color(audioLabelColor, Color.DKGRAY);
    }

    public int getIndexForegroundColor() {
        return color(indexForegroundColor, Color.BLACK);
    }

    public int getIndexBackgroundColor() {
        // Index background falls back to fully transparent, unlike the opaque defaults of the
        // other colours.
        return color(indexBackgroundColor, Color.TRANSPARENT);
    }

    public String getPosterTrackLabel() {
        return posterTrackLabel;
    }

    /** "True" when the poster's date and time are shown. */
    public String getshowDateTime() {
        // A null from the JSON still reads as "True".
        return showDateTime == null ? "True" : showDateTime;
    }

    /** "1" hides the local schedule, "2" the UTC schedule. */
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
