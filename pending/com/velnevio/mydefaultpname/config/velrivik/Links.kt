package com.velnevio.mydefaultpname.config.velrivik

import mj.b_2

/**
 * Both URLs are plain non-null strings bound to the summaryUrl and statsUrl keys.
 */
data class Links(
    @b_2("summaryUrl")
    val summaryUrl: String,
    @b_2("statsUrl")
    val statsUrl: String

)
