/*
 * Holds an app-update notice parsed by Gson, with each property read from the JSON key named in
 * its SerializedName annotation.
 */
package com.velnevio.mydefaultpname.appUpdate

import com.google.gson.annotations.SerializedName

data class UpdateData(
    @SerializedName(value = "version") val version: Double,
    @SerializedName(value = "isCritical") val isCritical: Boolean,
    @SerializedName(value = "alertTitle") val alertTitle: String,
    @SerializedName(value = "alertMsg") val alertMsg: String,
    @SerializedName(value = "posResponseBtnTitle") val posResponseBtnTitle: String,
    @SerializedName(value = "negResponseBtnTitle") val negResponseBtnTitle: String,
    @SerializedName(value = "appStoreUrl") val appStoreUrl: String,
)
