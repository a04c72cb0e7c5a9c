package com.velnevio.mydefaultpname.banners;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

/**
 * The banners of one screen type in the banner JSON (HeaderBannerJson): the entries one of which is
 * drawn by weight.
 */
@Data
public class HeaderBanners implements Serializable {
    @SerializedName("banners")
    private List<Banner> banners;
}
