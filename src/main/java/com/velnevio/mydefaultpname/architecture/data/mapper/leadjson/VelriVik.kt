/*
 * Holds the payload found under LeadJson's "velriVik" key: IDs and profile text for a staff
 * member, plus that member's questions and tags.
 */
package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson

import com.google.gson.annotations.SerializedName

/**
 * Gson builds each element of the questions and tags arrays as a Question or Tag through those
 * classes' own serialized names.
 */
data class VelriVik(
        @SerializedName("staffID")
        val staffID: Int,
        @SerializedName("exhibitorID")
        val exhibitorID: Int,
        @SerializedName("firstName")
        val firstName: String,
        @SerializedName("lastName")
        val lastName: String,
        @SerializedName("position")
        val position: String,
        @SerializedName("organization")
        val organization: String,
        @SerializedName("photo")
        val photo: String,
        @SerializedName("questions")
        val questions: List<Question>,
        @SerializedName("tags")
        val tags: List<Tag>
)
