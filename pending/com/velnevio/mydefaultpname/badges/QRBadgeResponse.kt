package com.velnevio.mydefaultpname.badges

import json.JsonKeyName

/**
 * Reply to a QR badge action; every field must be present.
 */
data class QRBadgeResponse(
    @field:JsonKeyName("action") val action: String,
    @field:JsonKeyName("transactionStatus") val transactionStatus: Int,
    @field:JsonKeyName("transactionMessage") val transactionMessage: String
)
