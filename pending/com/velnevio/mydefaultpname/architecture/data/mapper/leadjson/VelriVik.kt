package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson

import serialization.JsonKeyName

/**
 * All fields are non-null with no defaults, so every key must be present. Questions and tags are
 * lists, so an empty array is allowed but a missing one is not.
 */
data class VelriVik(
        @JsonKeyName("staffID")
        val staffID: Int,
        @JsonKeyName("exhibitorID")
        val exhibitorID: Int,
        @JsonKeyName("firstName")
        val firstName: String,
        @JsonKeyName("lastName")
        val lastName: String,
        @JsonKeyName("position")
        val position: String,
        @JsonKeyName("organization")
        val organization: String,
        @JsonKeyName("photo")
        val photo: String,
        @JsonKeyName("questions")
        val questions: List<Question>,
        @JsonKeyName("tags")
        val tags: List<Tag>
)
