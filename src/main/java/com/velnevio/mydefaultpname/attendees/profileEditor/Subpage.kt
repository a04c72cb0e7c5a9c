package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

/**
 * One field block of a profile editor [Page]: a labelled single or multiple choice of [items], or a
 * ribbon (image) selection, repeated [count] times, saved under [fieldName].
 */
data class Subpage(
    @SerializedName("subpageType")
    val subpageType: SubpageType,
    @SerializedName("fieldName")
    val fieldName: String,
    @SerializedName("label")
    val label: String?,
    @SerializedName("labelHtml")
    val labelHtml: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("iconHexColor")
    val iconHexColor: String?,
    @SerializedName("highlightHexColor")
    val highlightHexColor: String?,
    @SerializedName("bgHexColor")
    val bgHexColor: String?,
    @SerializedName("count")
    val count: Int = 1,
    @SerializedName("items")
    val items: List<Item>?
) {
    enum class SubpageType {
        SINGLE_SELECT,
        MULTIPLE_SELECT,
        IMAGE_SELECTION
    }

    /** One choice of a select block. */
    data class Item(
        @SerializedName("label")
        val label: String
    )
}
