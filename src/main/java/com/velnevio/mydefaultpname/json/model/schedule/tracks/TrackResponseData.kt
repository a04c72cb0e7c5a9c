/*
 * Maps a track record from short JSON keys via Gson and converts it into a TrackData. Only the id
 * and active flag have getters, so the other fields reach callers only through toTrackData.
 */
package com.velnevio.mydefaultpname.json.model.schedule.tracks

import com.velnevio.mydefaultpname.tracks.TrackData
import io.getstream.chat.android.ui.utils.recordException
import com.google.gson.annotations.SerializedName

data class TrackResponseData(
    @SerializedName("t")
    private val trackId: String?,

    @SerializedName("tN")
    private val trackNumber: String?,

    @SerializedName("tD")
    private val trackDescription: String?,

    @SerializedName("tT")
    private val trackToken: String?,

    @SerializedName("tNa")
    private val trackName: String?,

    @SerializedName("IsActive")
    val isActive: Boolean?
) {

    fun getTrackId() = trackId

    fun getIsActive() = isActive

    /**
     * Copies fields unchanged, nulls included, with trackToken stored as changeToken, and leaves
     * isActive out. If an assignment throws, recordException receives it and the partly filled
     * track is returned.
     */
    fun toTrackData(): TrackData {
        val track = TrackData()
        try {
            track.id = this.trackId
            track.trackNumber = this.trackNumber
            track.trackDescription = this.trackDescription
            track.changeToken = this.trackToken
            track.trackName = this.trackName

            return track
        } catch (exception: Exception) {
            recordException(exception)
            return track
        }
    }

}
