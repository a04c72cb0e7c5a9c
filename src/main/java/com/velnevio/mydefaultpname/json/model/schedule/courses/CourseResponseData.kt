/*
 * Maps a course record from short JSON keys via Gson and converts it into a CourseData. Only the
 * id and active flag have getters, so the other fields reach callers only through toCourseData.
 */
package com.velnevio.mydefaultpname.json.model.schedule.courses

import com.velnevio.mydefaultpname.courses.CourseData
import io.getstream.chat.android.ui.utils.recordException
import com.google.gson.annotations.SerializedName

data class CourseResponseData(
    @SerializedName("c")
    private val courseId: String?,

    @SerializedName("cN")
    private val courseName: String?,

    @SerializedName("cD")
    private val courseDescription: String?,

    @SerializedName("cT")
    private val courseToken: String?,

    @SerializedName("IsActive")
    val isActive: Boolean?
) {

    fun getCourseId() = courseId

    fun getIsActive() = isActive

    /**
     * Copies each field as it stands, nulls included, and leaves isActive out. If a setter throws,
     * recordException receives it and the CourseData comes back with only the fields set before
     * the failure.
     */
    fun toCourseData(): CourseData {
        val course = CourseData()
        try {
            course.c = this.courseId
            course.setCN(this.courseName)
            course.setCD(this.courseDescription)
            course.setCT(this.courseToken)

            return course
        } catch (exception: Exception) {
            recordException(exception)
            return course
        }
    }

}
