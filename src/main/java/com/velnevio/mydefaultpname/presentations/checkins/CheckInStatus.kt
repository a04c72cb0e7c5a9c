package com.velnevio.mydefaultpname.presentations.checkins

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The presentation's check-in status as checkInDocking2018-01.asp returns it (appusers.ui
 * TaskCallable kind 5); CheckInScannerActivity shows its toString() text under the scanner. The
 * server's text comes under the "msg" key, as in [CheckInPostResponse].
 */
data class CheckInStatus(
    @field:SerializedName("msg") var msg: String? = null
) : Serializable {
    override fun toString(): String = msg ?: ""
}
