/*
 * Holds one Boolean setting, which Gson maps from the JSON key isSunriseSunsetEnabled, and the
 * class is Serializable.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class StickyBannerSettings(
    @SerializedName("isSunriseSunsetEnabled")
    val isSunriseSunsetEnabled: Boolean
) : Serializable
