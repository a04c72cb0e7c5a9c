package com.velnevio.mydefaultpname.config.ribbons

import mj.b_2

/**
 * This class will match the json configuration for a ribbon type image
 */
data class Ribbon(
    @b_2("id") val id: Int,
    @b_2("imageUrl") val imageUrl: String,
    @b_2("title") val title: String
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
