/*
 * Holds a parsed schedule reply: a ChangeHash string and the list of schedule entries.
 */
package com.velnevio.mydefaultpname.json.model.schedule

import com.google.gson.annotations.SerializedName

data class PresenterScheduleResponseData(
    @field:SerializedName("ChangeHash") val changeHash: String,
    @field:SerializedName("Schedule") val scheduleList: List<PresenterScheduleSubResponseData>
)
