/*
 * Holds a token response read by Gson, mapping each capitalized JSON key to a camel-case property
 * through @SerializedName on the backing field.
 */
package com.velnevio.mydefaultpname.json.model.token

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key that is absent from the JSON leaves its property null
 * rather than failing the read.
 */
data class AccessTokenResponse(
    @field:SerializedName("AccessToken") val accessToken: String?,
    @field:SerializedName("TokenType") val tokenType: String?,
    @field:SerializedName("AccountID") val accountId: String?,
    @field:SerializedName("AccountKey") val accountKey: String?,
    @field:SerializedName("EventID") val eventId: String?,
    @field:SerializedName("EventKey") val eventKey: String?,
    @field:SerializedName("AccessLevel") val accessLevel: String?,
    @field:SerializedName("RegType") val regType: String?,
    @field:SerializedName("FirstName") val firstName: String?,
    @field:SerializedName("LastName") val lastName: String?
)
