package com.velnevio.mydefaultpname.config.tracks

import json.JsonKeyName

/**
 * Each field maps to the JSON key of the same name.
 */
data class TrackItem(
    @JsonKeyName("id") val id: Int,
    @JsonKeyName("profileFlag") val profileFlag: Int,
    @JsonKeyName("title") val title: String,
)
