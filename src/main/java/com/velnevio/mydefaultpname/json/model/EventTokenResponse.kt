/*
 * Gson model for an event access token response: the token and its type, account and event
 * identifiers and keys, access level, registration type and the user's name. Every field is
 * nullable, so a key missing from the JSON leaves its field null.
 */
package com.velnevio.mydefaultpname.json.model

import com.google.gson.annotations.SerializedName

data class EventTokenResponse(
    @field:SerializedName("AccessToken")
    val accessToken: String?,

    @field:SerializedName("TokenType")
    val tokenType: String?,

    @field:SerializedName("AccountID")
    val accountId: String?,

    @field:SerializedName("AccountKey")
    val accountKey: String?,

    @field:SerializedName("EventID")
    val eventId: String?,

    @field:SerializedName("EventKey")
    val eventKey: String?,

    @field:SerializedName("AccessLevel")
    val accessLevel: String?,

    @field:SerializedName("RegType")
    val regType: String?,

    @field:SerializedName("FirstName")
    val firstName: String?,

    @field:SerializedName("LastName")
    val lastName: String?
)
