/*
 * Gson-mapped response pairing a change hash string with the list of schedule entries it carries.
 */
package com.velnevio.mydefaultpname.json.model.posterpresenter.schedule

import com.google.gson.annotations.SerializedName

data class PosterPresenterScheduleResponseData(
    @field:SerializedName("ChangeHash") val changeHash: String,
    @field:SerializedName("Schedule") val scheduleList: List<ScheduleResponseData>
)
