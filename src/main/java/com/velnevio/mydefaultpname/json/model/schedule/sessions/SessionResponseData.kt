/*
 * Maps a session record from JSON via Gson and converts it into a SessionData in which every
 * copied field becomes a non-null string. Only the harvester id and the active flag have direct
 * getters. isActive is never copied into the SessionData, so callers must read it here.
 */
package com.velnevio.mydefaultpname.json.model.schedule.sessions

import com.velnevio.mydefaultpname.sessions.SessionData
import io.getstream.chat.android.ui.utils.recordException
import com.google.gson.annotations.SerializedName

data class SessionResponseData(
    @SerializedName("id")
    private val id: Long?,

    @SerializedName("number")
    private val number: String?,

    @SerializedName("name")
    private val name: String?,

    @SerializedName("timeStart")
    private val timeStart: String?,

    @SerializedName("timeEnd")
    private val timeEnd: String?,

    @SerializedName("abstract")
    private val sessionAbstract: String?,

    @SerializedName("changeToken")
    private val changeToken: String?,

    @SerializedName("harvPresID")
    private val harvesterID: Long?,

    @SerializedName("timeStartUT")
    private val timeStartUT: Long?,

    @SerializedName("timeEndUT")
    private val timeEndUT: Long?,

    @SerializedName("IsActive")
    val isActive: Boolean?,

    @SerializedName("type")
    private val type: String?

) {

    fun getHarvesterID() = harvesterID

    fun getIsActive() = isActive

    /**
     * Long values become decimal text, so id 42 becomes "42" and a null id becomes "". A missing
     * number defaults to "0" rather than "". If an exception occurs, recordException receives it
     * and the partly filled session is returned.
     */
    fun toSessionData(): SessionData {
        val session = SessionData()
        try {
            session.id = if (this.id == null) "" else this.id.toString()
            session.number = this.number ?: "0"
            session.name = this.name ?: ""
            session.timeStart = this.timeStart ?: ""
            session.timeEnd = this.timeEnd ?: ""
            session.setSessionAbstract(this.sessionAbstract ?: "")
            session.setHarvPresID(if (this.harvesterID == null) "" else this.harvesterID.toString())
            // The Unix-time values are stored as strings, so a timeStartUT of 1000 becomes "1000".
            session.timeStartUT = if (this.timeStartUT == null) "" else this.timeStartUT.toString()
            session.timeEndUT = if (this.timeEndUT == null) "" else this.timeEndUT.toString()
            session.setType(this.type ?: "")
            session.changeToken = this.changeToken ?: ""
            return session
        } catch (exception: Exception) {
            recordException(exception)
            return session
        }
    }

}
