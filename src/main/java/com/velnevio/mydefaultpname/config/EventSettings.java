package com.velnevio.mydefaultpname.config;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * The "settings" object of the event JSON (EventJson.getSettings()). Like the other settings the
 * server sends its flags as ints; any non-zero value is true, and a left out key stays 0.
 */
public class EventSettings implements Serializable {

    /** Whether the speakers' role is left out of the presentation and search screens. */
    @SerializedName("suppressSpeakerRole") private int suppressSpeakerRole = 0;

    public boolean isSpeakerRoleSuppressed() {
        return suppressSpeakerRole != 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EventSettings && ((EventSettings) o).suppressSpeakerRole == suppressSpeakerRole;
    }

    @Override
    public int hashCode() {
        return suppressSpeakerRole;
    }

    @Override
    public String toString() {
        return "EventSettings(suppressSpeakerRole=" + suppressSpeakerRole + ")";
    }
}
