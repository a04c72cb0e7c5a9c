package com.velnevio.mydefaultpname.config.categories

import json.JsonKeyName

/**
 * Category entry parsed from JSON by key name.
 */
data class CategoryItem(
        @JsonKeyName("id") val id: Int,
        @JsonKeyName("profileFlag") val profileFlag : Int,
        @JsonKeyName("title") val title: String
)
