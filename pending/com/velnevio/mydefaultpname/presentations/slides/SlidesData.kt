package com.velnevio.mydefaultpname.presentations.slides

import json.JsonKeyName

/**
 * Top-level payload; the list is required, with no default.
 */
data class SlidesData(
    @JsonKeyName("presentations")
    val presentations: ArrayList<SlidePresentationData>
)
