package com.velnevio.mydefaultpname.janus

import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.google.gson.annotations.SerializedName

/**
 * Additional general settings.
 */
data class General(
    /**
     * The number of days to look forward for upcoming events.
     */
    @SerializedName("upComingEventsDaysAhead")
    var daysLookAhead: String? = "0",

    /**
     * The number of days to look backward for upcoming events.
     */
    @SerializedName("upComingEventsDaysBehind")
    var daysLookBack: String? = "0",

    @SerializedName("menuAction127TileScreenJSON")
    var grid: HomeScreenGrid? = null)
{
    /** The home screen grid (menuAction127TileScreenJSON) under the name JanusRepository reads. */
    val homeScreenGrid: HomeScreenGrid? get() = grid
}
