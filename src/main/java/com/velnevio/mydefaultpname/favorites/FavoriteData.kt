package com.velnevio.mydefaultpname.favorites

import com.google.gson.annotations.SerializedName

// Two favorites are equal when their ids match.
class FavoriteData(@field:SerializedName("id") var id: String,
                           @field:SerializedName("source") var source: String) {

    /** The favorite's id is the id of the presentation it marks. */
    val presentationId: String
        get() = id

    /**
     * Equality looks only at id and ignores source, so a set or map holds one entry per id no
     * matter which source added it. Null and any other type compare as not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is FavoriteData && id == other.id
    }

    /**
     * Hashes id alone so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
