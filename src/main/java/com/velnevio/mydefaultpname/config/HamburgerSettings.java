/*
 * Holds two menu visibility flags read from JSON; the implicit no-argument constructor runs the
 * initialisers, so both default to true when a key is absent.
 */
package com.velnevio.mydefaultpname.config;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class HamburgerSettings implements Serializable {
    @SerializedName("showYourEvent")   private boolean showYourEvent   = true;
    @SerializedName("showEventGuide")  private boolean showEventGuide  = true;

    public boolean showEventGuide() {
        return showEventGuide;
    }

    public boolean showYourEvent() {
        return showYourEvent;
    }
}
