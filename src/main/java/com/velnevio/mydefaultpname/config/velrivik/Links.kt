/*
 * Carries summary and stats URLs that Gson reads from same-named JSON keys.
 */
package com.velnevio.mydefaultpname.config.velrivik

import com.google.gson.annotations.SerializedName

data class Links(
    @SerializedName("summaryUrl")
    val summaryUrl: String,
    @SerializedName("statsUrl")
    val statsUrl: String

)
