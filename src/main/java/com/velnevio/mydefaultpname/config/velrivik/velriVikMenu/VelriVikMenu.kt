/*
 * Gson model for a menu: its image and bar styling, plus a list of HsMenuBtn entries.
 */
package com.velnevio.mydefaultpname.config.velrivik.velriVikMenu

import com.google.gson.annotations.SerializedName

/**
 * barColorRGBA stays a raw string, because nothing here parses it.
 */
data class VelriVikMenu(
    @SerializedName("imageUrl") val imageUrl: String,
    @SerializedName("barImage") val barImage: String,
    @SerializedName("barColorRGBA") val barColorRGBA: String,
    @SerializedName("loadImage") val loadImage: Boolean,
    @SerializedName("hsMenuBtns") val hsMenuBtns: List<HsMenuBtn>,
)
