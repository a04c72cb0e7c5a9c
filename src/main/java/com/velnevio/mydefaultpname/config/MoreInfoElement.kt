/*
 * Holds one more-info entry read from JSON. It extends HomeScreenWidget with colour strings, text,
 * html and an expanded flag, and infoElementType derives the entry's kind from its text.
 */
package com.velnevio.mydefaultpname.config

import com.velnevio.mydefaultpname.home.HomeScreenWidget
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class MoreInfoElement : HomeScreenWidget(), Serializable {

    @SerializedName("backgroundColor")
    var backGroundColor: String? = null

    @SerializedName("foregroundColor")
    var foregroundColor: String? = null

    @SerializedName("bucketBackgroundColor")
    var bucketBackgroundColor: String? = null

    @SerializedName("bucketForegroundColor")
    var bucketForegroundColor: String? = null

    @SerializedName("bucketDividerColor")
    var bucketDividerColor: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("html")
    var html: String? = null

    @SerializedName("isExpanded")
    var isExpanded: Boolean = false

    /**
     * The checks run in order, so the first one that holds wins. Text starting with "http" and
     * ending in ".pdf" is PDF, other "http" text is Link, and "About us" is HTML.
     */
    val infoElementType: InfoElementTypes
        get() {
            return if (text == null) {
                InfoElementTypes.Action
            } else if (text!!.endsWith(".pdf")) {
                InfoElementTypes.PDF
            } else if (text!!.startsWith("http")) {
                InfoElementTypes.Link
            } else if (action != 0 && text == null) {
                InfoElementTypes.Action
            } else {
                InfoElementTypes.HTML
            }
        }

}
