package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson

import serialization.JsonKeyName

/**
 * Every field is required, with no defaults; tagType and tagText are plain strings.
 */
data class Tag(
        @JsonKeyName("tagID")
        val tagID: Int,
        @JsonKeyName("tagType")
        val tagType: String,
        @JsonKeyName("tagText")
        val tagText: String
)
