/*
 * Gson model of a QR badge scan result: the action, plus the transaction's numeric status and
 * message.
 */
package com.velnevio.mydefaultpname.badges

import com.google.gson.annotations.SerializedName

data class QRBadgeResponse(
    @field:SerializedName("action") val action: String,
    @field:SerializedName("transactionStatus") val transactionStatus: Int,
    @field:SerializedName("transactionMessage") val transactionMessage: String
)
