/*
 * Holds one information group read from JSON: its id, its title, its elements and five colour
 * strings used to draw them. Filtering copies the group's colours onto each matching element, so
 * an element carries them when it is shown on its own.
 */
package com.velnevio.mydefaultpname.config

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class MoreInfoData : Serializable {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("elements")
    var elements: ArrayList<MoreInfoElement>? = null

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

    fun getAllElementsFiltered(filterText: String): ArrayList<MoreInfoElement> {
        val filteredItems = ArrayList<MoreInfoElement>()
        // The elements list must be set, since !! throws when it is null.
        elements!!.forEach {
            if (MoreInfo.matchesFilter(filterText, it)) {
                // These writes change the element objects held in elements. A null group colour
                // overwrites the element's own value, and elements that do not match keep whatever
                // colours they had before.
                it.backGroundColor = backGroundColor
                it.foregroundColor = foregroundColor
                it.bucketBackgroundColor = bucketBackgroundColor
                it.bucketDividerColor = bucketDividerColor
                it.bucketForegroundColor = bucketForegroundColor
                filteredItems.add(it)
            }
        }
        return filteredItems
    }

}
