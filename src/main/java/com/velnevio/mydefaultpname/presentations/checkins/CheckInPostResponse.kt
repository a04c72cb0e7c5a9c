/*
 * Holds a check-in post reply that Gson fills from the JSON keys in the annotations, with "name"
 * read into userName; Serializable lets it travel in a Bundle.
 */
package com.velnevio.mydefaultpname.presentations.checkins

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckInPostResponse(
    @field:SerializedName("name") var userName: String,
    @field:SerializedName("type") var type: String,
    @field:SerializedName("progress") var progress: String,
    @field:SerializedName("status") var status: Int,
    @field:SerializedName("msg") var msg: String,
    @field:SerializedName("accountID") var accountID: Int,
    @field:SerializedName("isImageShown") var isImageShown: Boolean
):Serializable
