package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson

import com.google.gson.annotations.SerializedName

/**
 * Root wrapper: the payload sits under the single "velriVik" key.
 */
data class LeadJson(
        @SerializedName("velriVik")
        val velriVik: VelriVik
)
