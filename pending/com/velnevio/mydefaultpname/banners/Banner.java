package com.velnevio.mydefaultpname.banners;

import java.io.Serializable;

import json.JsonKeyName;
import lombok.Data;

/**
 * One banner entry with landscape and portrait image paths and a relative weight.
 */
@Data
public class Banner implements Serializable {
    @JsonKeyName("id")
    private int id;
    @JsonKeyName("landImage")
    private String landscapeBannerUri;
    @JsonKeyName("portImage")
    private String portraitBannerUri;
    /**
     * Multiplier used when weighting which banner is picked.
     */
    @JsonKeyName("chanceMult")
    private float chanceMultiplier;
    @JsonKeyName("externalLink")
    private boolean externalLink;
    @JsonKeyName("webLink")
    private String webLink;
    @JsonKeyName("accessibilityLabel")
    private String accessibilityLabel;
    @JsonKeyName("contentLink")
    private String contentLink;
    
    /**
     * Sets only the two image paths; all other fields keep Java defaults.
     */
    public Banner(String landscapeBannerUri, String portraitBannerUri) {
        this.landscapeBannerUri = landscapeBannerUri;
        this.portraitBannerUri = portraitBannerUri;
    }
}
