package com.velnevio.mydefaultpname.json.model.schedule

import serialization.JsonKeyName

/**
 * Both fields are non-nullable, unlike the optional fields of each schedule entry.
 */
data class PresenterScheduleResponseData(
    @field:JsonKeyName("ChangeHash") val changeHash: String,
    @field:JsonKeyName("Schedule") val scheduleList: List<PresenterScheduleSubResponseData>
)
