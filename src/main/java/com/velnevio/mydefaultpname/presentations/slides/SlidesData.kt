/*
 * Top-level JSON object whose presentations array Gson reads into this list.
 */
package com.velnevio.mydefaultpname.presentations.slides

import com.google.gson.annotations.SerializedName

data class SlidesData(
    @SerializedName("presentations")
    val presentations: ArrayList<SlidePresentationData>
)
