/*
 * Gson fills the event list endpoint and its update timer from "eventList" and
 * "eventListUpdateTimer"; keys that are absent leave null and 0.
 */
package com.velnevio.mydefaultpname.janus

data class Urls(
    @com.google.gson.annotations.SerializedName("eventList") var eventEndpoint: String? = null,
    @com.google.gson.annotations.SerializedName("eventListUpdateTimer") var updateTimer: Int = 0
)
