package com.velnevio.mydefaultpname.presentations.checkins

import json.JsonKeyName
import java.io.Serializable

/**
 * Response of a check-in post; each field maps to the JSON key named in its annotation, and
 * Serializable allows passing it in a Bundle or Intent.
 */
data class CheckInPostResponse(
    @field:JsonKeyName("name") var userName: String,
    @field:JsonKeyName("type") var type: String,
    @field:JsonKeyName("progress") var progress: String,
    @field:JsonKeyName("status") var status: Int,
    @field:JsonKeyName("msg") var msg: String,
    @field:JsonKeyName("accountID") var accountID: Int,
    @field:JsonKeyName("isImageShown") var isImageShown: Boolean
):Serializable
