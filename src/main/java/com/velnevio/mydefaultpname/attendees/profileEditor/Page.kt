/*
 * Holds one page's display data as Gson maps it from JSON keys identical to the property names:
 * hex color strings, a title, nested Subpage entries, and instructions, the only nullable field.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

data class Page(
    @SerializedName("bgHexColor")
    val bgHexColor: String,
    @SerializedName("headingBgHexColor")
    val headingBgHexColor: String,
    @SerializedName("headingFgHexColor")
    val headingFgHexColor: String,
    @SerializedName("instructions")
    val instructions: String?,
    @SerializedName("instructionsFgHexColor")
    val instructionsFgHexColor: String,
    @SerializedName("subpages")
    val subpages: List<Subpage>,
    @SerializedName("title")
    val title: String
)
