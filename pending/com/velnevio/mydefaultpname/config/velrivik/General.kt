package com.velnevio.mydefaultpname.config.velrivik

import json.JsonKeyName

/**
 * General lead retrieval settings parsed from JSON.
 */
data class General (
    @JsonKeyName("rescanTime") val rescanTime : Int,
    @JsonKeyName("showLicenseSetting") val showLicenseSetting : Int
)
