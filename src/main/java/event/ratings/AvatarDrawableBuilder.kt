package event.ratings

import android.graphics.drawable.shapes.RectShape

import app.velrivik.LeadRepository


import io.reactivex.rxjava3.functions.Function

import java.nio.ByteBuffer

import lead.remote.LeadRemoteSource

import logging.ErrorLogger

/**
 * One instance carries all the state. Fields are set step by step, and apply reads them all at the
 * end.
 */
class AvatarDrawableBuilder : Function<String, Any> {

    @JvmField
    var state = 0

    @JvmField
    var codePoint = 0

    @JvmField
    var position = 0

    @JvmField
    var eventId: Any? = null

    @JvmField
    var source: Any? = null

    /** Holds the shape while building; read as the device GUID when saving ratings. */
    @JvmField
    var rectShape: Any? = null

    /**
     * source must be a LeadRepository whose remoteDataSource is a LeadRemoteSource. eventId and
     * rectShape must be non-null Strings, or the casts and !! throw.
     */
    override fun apply(leadId: String): Any {
        ErrorLogger.log()
        val remoteSource = (source as LeadRepository).remoteDataSource
        val eventId = (this.eventId as String?)!!
        // The rating is sent as text, while stage and index go as plain ints.
        val rating = state
        val stage = codePoint
        val index = position
        val deviceGuid = (rectShape as String?)!!
        return (remoteSource as LeadRemoteSource)
            .saveRatings(rating, stage, leadId, eventId, index, deviceGuid)
    }

}
