/*
 * Gson envelope pairing pagination details with one page of items of type T.
 */
package com.velnevio.mydefaultpname.json.model

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @field:SerializedName("Pagination")
    val pagination: PaginationResponse,

    @field:SerializedName("Data")
    val list: List<T>
)
