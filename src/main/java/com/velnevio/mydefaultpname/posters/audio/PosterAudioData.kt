/*
 * Top-level JSON payload for one event: Gson fills eventID and the list of Posters from the
 * matching keys.
 */
package com.velnevio.mydefaultpname.posters.audio

import com.google.gson.annotations.SerializedName

data class PosterAudioData
constructor(
        @SerializedName("eventID") val eventID: Int,
        @SerializedName("posters") val posters: ArrayList<Posters>
)
