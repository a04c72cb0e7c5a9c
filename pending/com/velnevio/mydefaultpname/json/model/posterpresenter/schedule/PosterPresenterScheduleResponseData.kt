package com.velnevio.mydefaultpname.json.model.posterpresenter.schedule

import serialization.JsonKeyName

/**
 * Wire payload for a poster presenter schedule; JSON keys are fixed by the annotations, so
 * renaming properties is safe.
 */
data class PosterPresenterScheduleResponseData(
    @field:JsonKeyName("ChangeHash") val changeHash: String,
    @field:JsonKeyName("Schedule") val scheduleList: List<ScheduleResponseData>
)
