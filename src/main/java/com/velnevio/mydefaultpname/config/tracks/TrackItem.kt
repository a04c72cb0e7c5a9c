/*
 * Gson model for a single track entry, read field by field from JSON.
 */
package com.velnevio.mydefaultpname.config.tracks

import com.google.gson.annotations.SerializedName

data class TrackItem(
    @SerializedName("id") val id: Int,
    @SerializedName("profileFlag") val profileFlag: Int,
    @SerializedName("title") val title: String,
)
