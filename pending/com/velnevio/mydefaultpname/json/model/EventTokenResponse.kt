package com.velnevio.mydefaultpname.json.model

import serialization.JsonKeyName

/**
 * Every field is nullable; callers must check the access token and event identifiers before using
 * them.
 */
data class EventTokenResponse(
    @field:JsonKeyName("AccessToken")
    val accessToken: String?,

    @field:JsonKeyName("TokenType")
    val tokenType: String?,

    @field:JsonKeyName("AccountID")
    val accountId: String?,

    @field:JsonKeyName("AccountKey")
    val accountKey: String?,

    @field:JsonKeyName("EventID")
    val eventId: String?,

    @field:JsonKeyName("EventKey")
    val eventKey: String?,

    @field:JsonKeyName("AccessLevel")
    val accessLevel: String?,

    @field:JsonKeyName("RegType")
    val regType: String?,

    @field:JsonKeyName("FirstName")
    val firstName: String?,

    @field:JsonKeyName("LastName")
    val lastName: String?
)
