/*
 * Holds one tag of the lead JSON, filled by Gson through its @SerializedName keys.
 */
package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson

import com.google.gson.annotations.SerializedName

/**
 * label has no backing field, so Gson neither reads nor writes it.
 */
data class Tag(
        @SerializedName("tagID")
        val tagID: Int,
        @SerializedName("tagType")
        val tagType: String,
        @SerializedName("tagText")
        val tagText: String
)
{
    /** The text a tag shows. */
    val label: String get() = tagText
}
