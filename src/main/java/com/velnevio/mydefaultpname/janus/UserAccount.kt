/*
 * Gson-mapped holder for an external login endpoint and its timer, both mutable, defaulting to
 * null and 0.
 */
package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName

data class UserAccount(
    @field:SerializedName("externalLogin")
    var externalLoginEndpoint: String? = null,

    @field:SerializedName("externalLoginTimer")
    var externalLoginTimer: Int = 0
)
