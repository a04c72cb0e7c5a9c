/*
 * Gson model for a chat user token and its expiry, both nullable strings.
 */
package com.velnevio.mydefaultpname.json.model

import com.google.gson.annotations.SerializedName

data class ChatAccessTokenResponse(
    @field:SerializedName("UserToken")
    val accessToken: String?,

    @field:SerializedName("ExpiresAt")
    val expiresAt: String?
)
