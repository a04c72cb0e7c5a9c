package com.velnevio.mydefaultpname.qrcodes.printBadge

import com.google.gson.annotations.SerializedName

/**
 * Reply of the kiosk badging service ([KioskRest.getKioskBadgingPrint]): [data] is the badge the
 * station prints for the scanned code.
 */
data class KioskBadging(
    @SerializedName("data")
    val data: String?
)
