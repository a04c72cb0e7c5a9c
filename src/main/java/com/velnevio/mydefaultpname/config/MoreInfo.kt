/*
 * Holds the information groups read from JSON and answers lookups over them: finding a group by
 * id, flattening every group's elements, or filtering one group's elements by text. The text rule
 * lives in matchesFilter, which MoreInfoData also calls.
 */
package com.velnevio.mydefaultpname.config

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class MoreInfo : Serializable {

    @SerializedName("informationObjects")
    var moreInfoDataList: ArrayList<MoreInfoData>? = null

    /**
     * Returns the first group with a matching id, so later duplicates are ignored; it returns null
     * when the list is null or nothing matches.
     */
    fun getInfoForId(id: Int): MoreInfoData? {
        moreInfoDataList?.forEach {
            if (it.id == id) return it
        }
        return null
    }

    fun getAllElements(): ArrayList<MoreInfoElement> {
        val infoDataList = ArrayList<MoreInfoElement>()
        moreInfoDataList?.forEach {
            // Each group needs a non-null elements list here, since !! throws on a null one.
            infoDataList.addAll(it.elements!!)
        }
        return infoDataList
    }

    fun getAllElementsFiltered(filterText: String, id: Int): ArrayList<MoreInfoElement> {
        // An unknown id, or a group without elements, yields an empty list.
        val moreInfoData = getInfoForId(id)?.elements

        val filteredItems = ArrayList<MoreInfoElement>()
        moreInfoData?.forEach {
            if (matchesFilter(filterText, it)) {
                filteredItems.add(it)
            }
        }

        return filteredItems
    }

    companion object {
        // Case-insensitive match of the filter text against the element's text
        fun matchesFilter(filterText: String, element: MoreInfoElement): Boolean {
            // An empty filter matches every element, even one with null text.
            if (filterText.isEmpty()) return true
            // A null text never matches a non-empty filter; "pdf" matches "Guide.PDF" because case
            // is ignored.
            return element.text?.contains(filterText, ignoreCase = true) == true
        }
    }

}
