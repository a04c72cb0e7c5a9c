package com.velnevio.mydefaultpname.config.velrivik.velriVikMenu

import com.google.gson.annotations.SerializedName

/**
 * A button on the lead retrieval menu, read from the JSON configuration.
 */
data class HsMenuBtn(
    @SerializedName("imageName") private val imageName: String,
    @SerializedName("heading") private val heading: String,
    @SerializedName("phoneHeading") private val phoneHeading: String,
    @SerializedName("accessibilityLabel") private val accessibilityLabel: String,
    @SerializedName("action") private val action: Int,
    @SerializedName("webLink2") private val webLink2: String,
    @SerializedName("webLinkx") private val webLinkx: String
)
