package com.velnevio.mydefaultpname.attendees.profileEditor

import json.JsonKeyName

/**
 * Editor payload; absent keys fall back to mode 0 and no pages.
 */
data class ProfileEditorData(
    @field:JsonKeyName("mode") val mode: Int = 0,
    @field:JsonKeyName("pages") val pages: List<Page> = emptyList()
)
