package com.velnevio.mydefaultpname.janus

import com.velnevio.mydefaultpname.home.HomeScreenGrid
import json.JsonKeyName

/**
 * Additional general settings.
 */
data class General(
    /**
     * The number of days to look forward for upcoming events.
     */
    @JsonKeyName("upComingEventsDaysAhead")
    var daysLookAhead: String? = "0",

    /**
     * The number of days to look backward for upcoming events.
     */
    @JsonKeyName("upComingEventsDaysBehind")
    var daysLookBack: String? = "0",

    @JsonKeyName("menuAction127TileScreenJSON")
    var grid: HomeScreenGrid? = null)
