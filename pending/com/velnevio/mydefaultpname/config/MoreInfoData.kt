package com.velnevio.mydefaultpname.config

import java.io.Serializable
import mj.b_2

class MoreInfoData : Serializable {

    @b_2("id")
    var id: Int = 0

    @b_2("title")
    var title: String? = null

    @b_2("elements")
    var elements: ArrayList<MoreInfoElement>? = null

    @b_2("backgroundColor")
    var backGroundColor: String? = null

    @b_2("foregroundColor")
    var foregroundColor: String? = null

    @b_2("bucketBackgroundColor")
    var bucketBackgroundColor: String? = null

    @b_2("bucketForegroundColor")
    var bucketForegroundColor: String? = null

    @b_2("bucketDividerColor")
    var bucketDividerColor: String? = null

    /**
     * Unlike MoreInfo's version, this throws when elements is null.
     */
    fun getAllElementsFiltered(filterText: String): ArrayList<MoreInfoElement> {
        val filteredItems = ArrayList<MoreInfoElement>()
        elements!!.forEach {
            if (MoreInfo.matchesFilter(filterText, it)) {
                // Copies this entry's colours onto each matching element in place, so the shared
                // elements keep them after the call.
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
