package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson

import serialization.JsonKeyName

/**
 * Root wrapper: the payload sits under the single "velriVik" key.
 */
data class LeadJson(
        @JsonKeyName("velriVik")
        val velriVik: VelriVik
)
