package com.velnevio.mydefaultpname.posters.audio

import json.JsonKeyName

/**
 * Binds the event ID to the list of poster audio entries taken from the "eventID" and "posters"
 * keys.
 */
data class PosterAudioData
constructor(
        @JsonKeyName("eventID") val eventID: Int,
        @JsonKeyName("posters") val posters: ArrayList<Posters>
)
