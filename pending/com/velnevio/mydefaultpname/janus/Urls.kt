package com.velnevio.mydefaultpname.janus

/**
 * eventList and eventListUpdateTimer map to these fields; a missing timer defaults to 0.
 */
data class Urls(
    @mj.b_2("eventList") var eventEndpoint: String? = null,
    @mj.b_2("eventListUpdateTimer") var updateTimer: Int = 0
)
