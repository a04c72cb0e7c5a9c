package com.velnevio.mydefaultpname.json.model.schedule

import com.velnevio.mydefaultpname.schedules.ScheduleData

import io.getstream.chat.android.ui.utils.c_2

import serialization.JsonKeyName

/**
 * One schedule entry with every field optional, so a missing key becomes null here rather than a
 * parse failure.
 */
data class PresenterScheduleSubResponseData(
    // schedule code
    @field:JsonKeyName("ScheduleCode") val scheduleCode: String?,
    // pdf token
    @field:JsonKeyName("aToken") val aToken: String?,
    // pdf url
    @field:JsonKeyName("aUrl") val aUrl: String?,
    // schedule code
    @field:JsonKeyName("c") val c: String?,
    // schedule code 2
    @field:JsonKeyName("c2") val c2: String?,
    @field:JsonKeyName("c3") val c3: String?,
    // schedule change token
    @field:JsonKeyName("ct") val ct: String?,
    // presentation id
    @field:JsonKeyName("hPID") val hPID: Long?,
    // presenter id
    @field:JsonKeyName("hSID") val hSID: Long?,
    // schedule id
    @field:JsonKeyName("id") val id: Long?,
    // presenter order
    @field:JsonKeyName("o") val o: Int?,
    @field:JsonKeyName("p2x") val p2x: String?,
    @field:JsonKeyName("p2xu") val p2xu: Long?,
    @field:JsonKeyName("pams") val pams: Int?,
    @field:JsonKeyName("pamsu") val pamsu: Int?,
    @field:JsonKeyName("pct") val pct: Int?,
    @field:JsonKeyName("ppdf") val ppdf: String?,
    // presentation slide access level
    @field:JsonKeyName("psal") val psal: String?,
    // presentation slide count
    @field:JsonKeyName("psc") val psc: Int?,
    @field:JsonKeyName("psct") val psct: String?,
    // updated presentation slide count
    @field:JsonKeyName("pscu") val pscu: Int?,
    @field:JsonKeyName("pscus") val pscus: Int?,
    @field:JsonKeyName("pscusu") val pscusu: Int?,
    @field:JsonKeyName("r") val r: String?,
    // schedule label
    @field:JsonKeyName("ssLabel") val ssLabel: String?,
    // schedule order
    @field:JsonKeyName("ssOrder") val ssOrder: String?,
) {
    // Maps this response to ScheduleData; missing values become empty strings.
    fun toScheduleData(): ScheduleData {
        // The ScheduleData is returned even if mapping stops partway. Fields assigned before the
        // failure keep the mapped values, and later ones keep ScheduleData's defaults.
        return ScheduleData().apply {
            try {
                // Numeric ids become decimal text, so id 42 becomes "42". Null becomes "", so an
                // empty string cannot be told apart from a missing id.
                scheduleID = id?.toString() ?: ""
                pdfToken = aToken ?: ""
                pdfUrl = aUrl ?: ""
                // The schedule code is taken from "c". The "ScheduleCode" and "c3" values are not
                // copied to ScheduleData.
                scheduleCode = c ?: ""
                scheduleCode2 = c2 ?: ""
                scheduleChangeToken = ct ?: ""
                schedulePresentationID = hPID?.toString() ?: ""
                schedulePresenterID = hSID?.toString() ?: ""
                schedulePresenterOrder = o?.toString() ?: ""
                // The qualified this is required here. Inside apply, the bare name p2x resolves to
                // the ScheduleData property, so without the qualifier the field would be assigned
                // to itself.
                p2x = this@PresenterScheduleSubResponseData.p2x ?: ""
                p2xu = this@PresenterScheduleSubResponseData.p2xu?.toString() ?: ""
                pams = this@PresenterScheduleSubResponseData.pams?.toString() ?: ""
                pamsu = this@PresenterScheduleSubResponseData.pamsu?.toString() ?: ""
                pct = this@PresenterScheduleSubResponseData.pct?.toString() ?: ""
                ppdf = this@PresenterScheduleSubResponseData.ppdf ?: ""
                presentationSlideAccessLevel = this@PresenterScheduleSubResponseData.psal ?: ""
                presentationSlideCount = this@PresenterScheduleSubResponseData.psc?.toString() ?: ""
                psct = this@PresenterScheduleSubResponseData.psct ?: ""
                presentationSlideCountUpdated = this@PresenterScheduleSubResponseData.pscu?.toString() ?: ""
                pscus = this@PresenterScheduleSubResponseData.pscus?.toString() ?: ""
                pscusu = this@PresenterScheduleSubResponseData.pscusu?.toString() ?: ""
                r = this@PresenterScheduleSubResponseData.r ?: ""
                ssLabel = this@PresenterScheduleSubResponseData.ssLabel ?: ""
                ssOrder = this@PresenterScheduleSubResponseData.ssOrder ?: ""

            } catch (ex: Exception) {
                // The exception is passed to c_2.v and then dropped, so the caller receives a
                // partially filled result with no error.
                c_2.v(ex)
            }
        }
    }
}
