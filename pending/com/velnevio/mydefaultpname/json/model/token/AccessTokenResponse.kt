package com.velnevio.mydefaultpname.json.model.token

import serialization.JsonKeyName

/**
 * Maps the token endpoint's JSON keys, which are PascalCase, onto Kotlin properties; every field
 * is nullable, so a reply that omits any key still deserializes.
 */
data class AccessTokenResponse(
    @field:JsonKeyName("AccessToken") val accessToken: String?,
    @field:JsonKeyName("TokenType") val tokenType: String?,
    @field:JsonKeyName("AccountID") val accountId: String?,
    @field:JsonKeyName("AccountKey") val accountKey: String?,
    @field:JsonKeyName("EventID") val eventId: String?,
    @field:JsonKeyName("EventKey") val eventKey: String?,
    @field:JsonKeyName("AccessLevel") val accessLevel: String?,
    @field:JsonKeyName("RegType") val regType: String?,
    @field:JsonKeyName("FirstName") val firstName: String?,
    @field:JsonKeyName("LastName") val lastName: String?
)
