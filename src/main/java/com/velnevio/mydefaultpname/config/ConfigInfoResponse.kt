/*
 * Wraps the eventInfo object at the top of a config response.
 */
package com.velnevio.mydefaultpname.config

import com.google.gson.annotations.SerializedName

data class ConfigInfoResponse(
    @SerializedName("eventInfo")
    val eventInfo: EventInfo,
)
