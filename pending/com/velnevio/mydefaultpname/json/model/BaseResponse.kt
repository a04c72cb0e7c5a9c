package com.velnevio.mydefaultpname.json.model

import serialization.JsonKeyName

/**
 * Generic page wrapper: the Pagination block describes the page and Data holds its items.
 */
data class BaseResponse<T>(
    @field:JsonKeyName("Pagination")
    val pagination: PaginationResponse,

    @field:JsonKeyName("Data")
    val list: List<T>
)
