/*
 * Describes one schedule entry as Gson reads it from JSON, with each property bound to its JSON
 * key by SerializedName, and converts it into the app's ScheduleData. toScheduleData builds a new
 * ScheduleData and fills it inside apply. Strings are copied as they are, and Long and Int values
 * become decimal strings. Any null becomes "".
 */
package com.velnevio.mydefaultpname.json.model.schedule

import com.velnevio.mydefaultpname.schedules.ScheduleData

import io.getstream.chat.android.ui.utils.recordException

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key that is missing from the JSON comes through as null and is
 * then turned into "" by toScheduleData.
 */
data class PresenterScheduleSubResponseData(
    // schedule code
    @field:SerializedName("ScheduleCode") val scheduleCode: String?,
    // pdf token
    @field:SerializedName("aToken") val aToken: String?,
    // pdf url
    @field:SerializedName("aUrl") val aUrl: String?,
    // schedule code
    @field:SerializedName("c") val c: String?,
    // schedule code 2
    @field:SerializedName("c2") val c2: String?,
    @field:SerializedName("c3") val c3: String?,
    // schedule change token
    @field:SerializedName("ct") val ct: String?,
    // presentation id
    @field:SerializedName("hPID") val hPID: Long?,
    // presenter id
    @field:SerializedName("hSID") val hSID: Long?,
    // schedule id
    @field:SerializedName("id") val id: Long?,
    // presenter order
    @field:SerializedName("o") val o: Int?,
    @field:SerializedName("p2x") val p2x: String?,
    @field:SerializedName("p2xu") val p2xu: Long?,
    @field:SerializedName("pams") val pams: Int?,
    @field:SerializedName("pamsu") val pamsu: Int?,
    @field:SerializedName("pct") val pct: Int?,
    @field:SerializedName("ppdf") val ppdf: String?,
    // presentation slide access level
    @field:SerializedName("psal") val psal: String?,
    // presentation slide count
    @field:SerializedName("psc") val psc: Int?,
    @field:SerializedName("psct") val psct: String?,
    // updated presentation slide count
    @field:SerializedName("pscu") val pscu: Int?,
    @field:SerializedName("pscus") val pscus: Int?,
    @field:SerializedName("pscusu") val pscusu: Int?,
    @field:SerializedName("r") val r: String?,
    // schedule label
    @field:SerializedName("ssLabel") val ssLabel: String?,
    // schedule order
    @field:SerializedName("ssOrder") val ssOrder: String?,
) {
    // Maps this response to ScheduleData; missing values become empty strings.
    fun toScheduleData(): ScheduleData {
        // apply runs the block with the new ScheduleData as its receiver and returns that same
        // object, so a ScheduleData is returned even when the block catches an exception.
        return ScheduleData().apply {
            try {
                // A number becomes its decimal text: an id of 42 gives "42", and a null id gives
                // "".
                scheduleID = id?.toString() ?: ""
                pdfToken = aToken ?: ""
                pdfUrl = aUrl ?: ""
                // The result's scheduleCode is taken from c, not from this class's scheduleCode
                // property.
                scheduleCode = c ?: ""
                scheduleCode2 = c2 ?: ""
                scheduleChangeToken = ct ?: ""
                schedulePresentationID = hPID?.toString() ?: ""
                schedulePresenterID = hSID?.toString() ?: ""
                // For example, an o of 3 gives "3".
                schedulePresenterOrder = o?.toString() ?: ""
                // From here on the this@ label is needed because ScheduleData has properties with
                // these same names. Inside apply, a bare p2x would read the target's own p2x
                // instead of this response's value.
                p2x = this@PresenterScheduleSubResponseData.p2x ?: ""
                p2xu = this@PresenterScheduleSubResponseData.p2xu?.toString() ?: ""
                pams = this@PresenterScheduleSubResponseData.pams?.toString() ?: ""
                pamsu = this@PresenterScheduleSubResponseData.pamsu?.toString() ?: ""
                pct = this@PresenterScheduleSubResponseData.pct?.toString() ?: ""
                ppdf = this@PresenterScheduleSubResponseData.ppdf ?: ""
                presentationSlideAccessLevel = this@PresenterScheduleSubResponseData.psal ?: ""
                presentationSlideCount = this@PresenterScheduleSubResponseData.psc?.toString() ?: ""
                psct = this@PresenterScheduleSubResponseData.psct ?: ""
                // pscu is stored under presentationSlideCountUpdated, while pscus and pscusu keep
                // their own names on ScheduleData.
                presentationSlideCountUpdated = this@PresenterScheduleSubResponseData.pscu?.toString() ?: ""
                pscus = this@PresenterScheduleSubResponseData.pscus?.toString() ?: ""
                pscusu = this@PresenterScheduleSubResponseData.pscusu?.toString() ?: ""
                r = this@PresenterScheduleSubResponseData.r ?: ""
                ssLabel = this@PresenterScheduleSubResponseData.ssLabel ?: ""
                // ssOrder is already a String in this model, so it is copied without conversion,
                // unlike the numeric o.
                ssOrder = this@PresenterScheduleSubResponseData.ssOrder ?: ""

            } catch (ex: Exception) {
                // The exception is passed to recordException and then dropped, so the caller receives a
                // partially filled result with no error.
                recordException(ex)
            }
        }
    }
}
