package com.velnevio.mydefaultpname.janus

import json.JsonKeyName

/**
 * Both fields are nullable; a language missing from the JSON stays null.
 */
data class JanusLanguageLabel(
    @JsonKeyName("english") var english: JanusLabel? = null,
    @JsonKeyName("french") var french: JanusLabel? = null
)
