package com.velnevio.mydefaultpname.config

import com.google.gson.annotations.SerializedName
import com.velnevio.mydefaultpname.maps.MapData
import com.velnevio.mydefaultpname.pages.PageData

/**
 * The event info as JSON (ConfigInfoResponse.eventInfo): the same parts as the event info XML
 * that EventInfoXmlHandler reads, the config and the event's pages and maps.
 */
data class EventInfo(
    @SerializedName("configInfo")
    val configInfo: ConfigInfo?,
    @SerializedName("page")
    val pages: List<PageData>?,
    @SerializedName("map")
    val maps: List<MapData>?,
)
