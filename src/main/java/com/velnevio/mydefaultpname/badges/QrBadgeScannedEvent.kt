/*
 * Carries the two strings from a scanned QR badge, with a custom toString.
 */
package com.velnevio.mydefaultpname.badges

data class QrBadgeScannedEvent(
    val badging: String,
    val appTurbo: String
) {
    override fun toString(): String = "QRBadgeScannedEvent(badging=" + badging + ", appTurbo=" + appTurbo + ")"
}
