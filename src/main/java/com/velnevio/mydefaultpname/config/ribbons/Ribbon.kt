package com.velnevio.mydefaultpname.config.ribbons

import com.google.gson.annotations.SerializedName

/**
 * This class will match the json configuration for a ribbon type image
 */
data class Ribbon(
    @SerializedName("id") val id: Int,
    @SerializedName("imageUrl") val imageUrl: String,
    @SerializedName("title") val title: String
) {

    /**
     * Read-only getter that always returns id unchanged; the data class equality and copy ignore
     * it.
     */
    val idCopy: Int
        get() = id

    /**
     * Same pattern as idCopy, returning imageUrl with no transformation.
     */
    val imageUrlCopy: String
        get() = imageUrl
}
