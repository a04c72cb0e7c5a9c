/*
 * Gson-decoded schedule entry whose short JSON keys map to typed fields, and which converts itself
 * into a PosterPresenterScheduleData with every numeric field turned into a string.
 */
package com.velnevio.mydefaultpname.json.model.posterpresenter.schedule

import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.google.gson.annotations.SerializedName

data class ScheduleResponseData(
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("hPID") val hPID: Int,
    @field:SerializedName("hSID") val hSID: Int,
    @field:SerializedName("o") val sortOrder: Int,
    @field:SerializedName("r") val role: String
) {

    /**
     * Builds a new PosterPresenterScheduleData and fills it through its setters: the four Int
     * fields become decimal strings, so sortOrder 3 is stored as "3", while role is copied
     * unchanged.
     */
    fun toPosterPresenterScheduleData(): PosterPresenterScheduleData {
        val posterPresenterSchedule = PosterPresenterScheduleData()
        posterPresenterSchedule.setId(id.toString())
        posterPresenterSchedule.setHarvestPID(hPID.toString())
        posterPresenterSchedule.setHarvestSID(hSID.toString())
        posterPresenterSchedule.setSortOrder(sortOrder.toString())
        posterPresenterSchedule.setRole(role)

        return posterPresenterSchedule
    }

    override fun toString(): String {
        return "ScheduleResponseData(id=$id, hPID=$hPID, hSID=$hSID, o=$sortOrder, r='$role')"
    }
}
