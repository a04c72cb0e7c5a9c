package com.velnevio.mydefaultpname.json.model

import serialization.JsonKeyName

/**
 * Previous and Next are non-null strings, so a page without them does not fit this model.
 */
data class PaginationResponse(
    @field:JsonKeyName("Offset")
    val offset: Int,

    @field:JsonKeyName("PageSize")
    val pageSize: Int,

    @field:JsonKeyName("Previous")
    val previous: String,

    @field:JsonKeyName("Next")
    val next: String,

    @field:JsonKeyName("ModifiedSince")
    val modifiedSince: Int
)
