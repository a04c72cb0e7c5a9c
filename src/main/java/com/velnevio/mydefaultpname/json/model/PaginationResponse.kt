/*
 * Gson model for paging metadata: offset, page size, previous and next values as strings, and a
 * modified-since number.
 */
package com.velnevio.mydefaultpname.json.model

import com.google.gson.annotations.SerializedName

data class PaginationResponse(
    @field:SerializedName("Offset")
    val offset: Int,

    @field:SerializedName("PageSize")
    val pageSize: Int,

    @field:SerializedName("Previous")
    val previous: String,

    @field:SerializedName("Next")
    val next: String,

    @field:SerializedName("ModifiedSince")
    val modifiedSince: Int
)
