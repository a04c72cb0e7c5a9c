package com.velnevio.mydefaultpname.appUpdate

import json.JsonKeyName

/**
 * Version is read as a Double, so a value such as 2.1 is compared as a number, not as text.
 */
data class UpdateData(
    @JsonKeyName(value = "version") val version: Double,
    @JsonKeyName(value = "isCritical") val isCritical: Boolean,
    @JsonKeyName(value = "alertTitle") val alertTitle: String,
    @JsonKeyName(value = "alertMsg") val alertMsg: String,
    @JsonKeyName(value = "posResponseBtnTitle") val posResponseBtnTitle: String,
    @JsonKeyName(value = "negResponseBtnTitle") val negResponseBtnTitle: String,
    @JsonKeyName(value = "appStoreUrl") val appStoreUrl: String,
)
