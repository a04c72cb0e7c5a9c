/*
 * Gson-mapped banner record. Lombok @Data generates the accessors, such as getLandscapeBannerUri,
 * that HeaderBannerJson uses. The JSON keys differ from the field names; for example, landImage
 * fills landscapeBannerUri.
 */
package com.velnevio.mydefaultpname.banners;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class Banner implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("landImage")
    private String landscapeBannerUri;
    @SerializedName("portImage")
    private String portraitBannerUri;
    @SerializedName("chanceMult")
    private float chanceMultiplier;
    @SerializedName("externalLink")
    private boolean externalLink;
    @SerializedName("webLink")
    private String webLink;
    @SerializedName("accessibilityLabel")
    private String accessibilityLabel;
    @SerializedName("contentLink")
    private String contentLink;
    
    /**
     * Only the two image paths are set here; the other fields keep Java defaults of 0, false and
     * null.
     */
    public Banner(String landscapeBannerUri, String portraitBannerUri) {
        this.landscapeBannerUri = landscapeBannerUri;
        this.portraitBannerUri = portraitBannerUri;
    }
}
