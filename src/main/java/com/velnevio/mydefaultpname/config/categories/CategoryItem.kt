/*
 * Gson-mapped category holding an id, a profileFlag integer and a title, each read from the JSON
 * key of the same name.
 */
package com.velnevio.mydefaultpname.config.categories

import com.google.gson.annotations.SerializedName

data class CategoryItem(
        @SerializedName("id") val id: Int,
        @SerializedName("profileFlag") val profileFlag : Int,
        @SerializedName("title") val title: String
)
