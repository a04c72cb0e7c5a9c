package com.velnevio.mydefaultpname.banners;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * The banners of one screen type in the banner JSON (HeaderBannerJson): the entries one of which is
 * drawn by weight. Plain accessors (no Lombok), so the Kotlin callers compiled before javac see them.
 */
public class HeaderBanners implements Serializable {
    @SerializedName("banners")
    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }
}
