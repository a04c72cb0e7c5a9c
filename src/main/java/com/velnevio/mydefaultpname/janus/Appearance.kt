/*
 * Holds theme colors read from JSON by Gson, with each property bound to its short key through
 * SerializedName.
 */
package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName

/**
 * Every color is a nullable String that defaults to null, so a key absent from the JSON leaves
 * that property null.
 */
data class Appearance (
    @SerializedName("bgHexColor")
    var backgroundHexColor: String? = null,
    @SerializedName("navBgHexColor")
    var navigationBackgroundHexColor: String? = null,
    @SerializedName("navFgHexColor")
    var navigationForegroundHexColor: String? = null,
    @SerializedName("menuBgHexColor")
    var menuBgHexColor: String? = null,
    @SerializedName("menuFgHexColor")
    var menuFgHexColor: String? = null,
    @SerializedName("btnHexColor")
    var buttonHexColor: String? = null,
    @SerializedName("btnTextHexColor")
    var buttonTextHexColor: String? = null,
    @SerializedName("btnIconHexColor")
    var buttonIconHexColor: String? = null)
