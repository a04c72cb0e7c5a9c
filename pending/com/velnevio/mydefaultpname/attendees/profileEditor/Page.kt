package com.velnevio.mydefaultpname.attendees.profileEditor

import json.JsonKeyName

/**
 * Colours arrive as hex strings; only instructions may be absent, and every other field is
 * required.
 */
data class Page(
    @JsonKeyName("bgHexColor")
    val bgHexColor: String,
    @JsonKeyName("headingBgHexColor")
    val headingBgHexColor: String,
    @JsonKeyName("headingFgHexColor")
    val headingFgHexColor: String,
    @JsonKeyName("instructions")
    val instructions: String?,
    @JsonKeyName("instructionsFgHexColor")
    val instructionsFgHexColor: String,
    @JsonKeyName("subpages")
    val subpages: List<Subpage>,
    @JsonKeyName("title")
    val title: String
)
