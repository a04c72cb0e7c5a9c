package com.velnevio.mydefaultpname.json.model

import serialization.JsonKeyName

/**
 * Both fields are nullable, so a response without a token or expiry still parses.
 */
data class ChatAccessTokenResponse(
    @field:JsonKeyName("UserToken")
    val accessToken: String?,

    @field:JsonKeyName("ExpiresAt")
    val expiresAt: String?
)
