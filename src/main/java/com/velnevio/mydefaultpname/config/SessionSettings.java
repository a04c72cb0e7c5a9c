/*
 * Session display options read from JSON, where integer flags are exposed as booleans and any
 * non-zero value means on.
 */
package com.velnevio.mydefaultpname.config;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import com.google.gson.annotations.SerializedName;

public class SessionSettings implements Serializable {
    /**
     * These have no default, so both colours stay null when the JSON omits them.
     */
    @Getter @Setter @SerializedName("sessionTypeForegroundColor")            private String sessionTypeForegroundColor;
    @Getter @Setter @SerializedName("sessionTypeBackgroundColor")            private String sessionTypeBackgroundColor;

    /**
     * Kept as a plain int, 0 by default, and exposed unchanged.
     */
    @Getter @Setter @SerializedName("sessionAbstractScreenDisplayMode")      private int sessionAbstractScreenDisplayMode  = 0;

    /**
     * Lombok generates only setters for the flag fields, so these hand-written getters are how
     * they are read: 0 gives false, and 1 or 2 gives true.
     */
    public boolean getShowMbuildCodeOnSessionProfile() {
        return showMbuildCodeOnSessionProfile != 0;
    }

    @Setter             @SerializedName("showMbuildCodeOnSessionProfile")      private int showMbuildCodeOnSessionProfile    = 0;

    public boolean getShowSessionType() {
        return showSessionType != 0;
    }

    @Setter             @SerializedName("showSessionType")                     private int showSessionType                   = 0;

    public boolean getShowSessionTrack() {
        return showSessionTrack != 0;
    }

    @Setter             @SerializedName("showSessionTrack")                    private int showSessionTrack                  = 0;

    public boolean getShowSessionLocation() {
        return showSessionLocation != 0;
    }

    @Setter             @SerializedName("showSessionLocation")                 private int showSessionLocation               = 0;
}
