package com.velnevio.mydefaultpname.presentations

import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData

/**
 * What the lists and the presentation queries read of a presentation.
 */
interface PresentationItem {
    var appEventID: String?
    var appClientID: String?
    var slideSpeakerData: ArrayList<SlideSpeakerData>?
    var sessionNumber: String?
    val isOnDemand: Boolean
    val getFirstSpeakerID: Int?

    fun hasSlideSpeakerData(): Boolean

    companion object {
        /**
         * Schedule codes may hold several values joined by "@@@"; a filter on one matches any.
         */
        @JvmField
        val multiValueFields: List<String> = listOf("scheduleCode2", "scheduleCode3", "scheduleCodeApp")

        /**
         * A presentation's track name holds all its tracks joined by "@@@", so a track filter
         * matches the name anywhere in it.
         */
        @JvmField
        val likeFields: List<String> = listOf("trackName")
    }
}
