package com.velnevio.mydefaultpname.config

import mj.b_2

/**
 * eventInfo is non-null and is the only field.
 */
data class ConfigInfoResponse(
    @b_2("eventInfo")
    val eventInfo: EventInfo,
)
