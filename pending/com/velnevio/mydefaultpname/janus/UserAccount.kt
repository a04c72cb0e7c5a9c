package com.velnevio.mydefaultpname.janus

import serialization.JsonKeyName

/**
 * Holds the external login endpoint and its timer; both default to empty values when absent.
 */
data class UserAccount(
    @field:JsonKeyName("externalLogin")
    var externalLoginEndpoint: String? = null,

    @field:JsonKeyName("externalLoginTimer")
    var externalLoginTimer: Int = 0
)
