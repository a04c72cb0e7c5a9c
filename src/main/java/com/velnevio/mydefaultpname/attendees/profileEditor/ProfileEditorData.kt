/*
 * Carries the profile editor's mode and pages as Gson reads them; because every parameter has a
 * default, absent keys leave mode at 0 and pages empty.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

data class ProfileEditorData(
    @field:SerializedName("mode") val mode: Int = 0,
    @field:SerializedName("pages") val pages: List<Page> = emptyList()
)
