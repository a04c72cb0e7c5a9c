package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

/**
 * One field block of a profile editor [Page]: a labelled single or multiple choice of [items], or a
 * ribbon (image) selection, repeated [count] times, saved under [fieldName].
 */
data class Subpage(
    @SerializedName("subpageType")
    val subpageType: SubpageType = SubpageType.SINGLE_SELECT,
    @SerializedName("fieldName")
    val fieldName: String = "",
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("labelHtml")
    val labelHtml: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("iconHexColor")
    val iconHexColor: String? = null,
    @SerializedName("highlightHexColor")
    val highlightHexColor: String? = null,
    @SerializedName("bgHexColor")
    val bgHexColor: String? = null,
    @SerializedName("count")
    val count: Int = 1,
    @SerializedName("items")
    val items: List<Item>? = null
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
