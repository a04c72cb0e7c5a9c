package com.velnevio.mydefaultpname.tutorial;

import com.google.gson.annotations.SerializedName;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "tutorial" block of the event JSON (config.EventJson): the tutorial pages are sponsor
 * screen widgets whose images sit under imageBaseUrl. An event has a tutorial when the list
 * holds at least one widget (EventJson.hasTutorial).
 */
public class TutorialSettings implements Serializable {

    @SerializedName("imageBaseUrl") private String imageBaseUrl;
    @SerializedName("widgets")      private List<SponsorScreenWidget> sponsorScreenWidgets;

    public String getImageBaseUrl() {
        return imageBaseUrl == null ? "" : imageBaseUrl;
    }

    /** Never null: an absent list reads as empty. */
    public List<SponsorScreenWidget> getSponsorScreenWidgets() {
        if (sponsorScreenWidgets == null) {
            sponsorScreenWidgets = new ArrayList<>();
        }
        return sponsorScreenWidgets;
    }
}
