package event.ratings

import android.graphics.drawable.shapes.RectShape

import app.velrivik.LeadRepository

import emoji.EmojiNode

import io.reactivex.rxjava3.functions.Function

import java.nio.ByteBuffer

import lead.remote.impl.LeadRemoteSourceImpl

import logging.ErrorLogger

/**
 * One instance carries all the state. Fields are set step by step, and apply reads them all at the
 * end.
 */
class AvatarDrawableBuilder : Function<String, Any?> {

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

    /** Get the object which starts the building process. */
    fun withEventId(eventId: String): AvatarDrawableFactory {
        // rectShape starts as a RectShape, but apply casts it to String. It must be replaced with
        // the device GUID before apply runs.
        rectShape = RectShape()
        this.eventId = eventId
        return AvatarDrawableFactory(this)
    }

    /**
     * source must be a LeadRepository whose remoteSource is a LeadRemoteSourceImpl. eventId and
     * rectShape must be non-null Strings, or the casts and !! throw.
     */
    override fun apply(leadId: String): Any? {
        ErrorLogger.log()
        val remoteSource = (source as LeadRepository).remoteSource
        val eventId = (this.eventId as String?)!!
        // The rating is sent as text, while stage and index go as plain ints.
        val rating = state
        val stage = codePoint
        val index = position
        val deviceGuid = (rectShape as String?)!!
        return (remoteSource as LeadRemoteSourceImpl).apiService
            .saveRatings(leadId, eventId, rating.toString(), stage, index, deviceGuid)
    }

    /** Reset with default values. */
    fun reset() {
        state = 1
        source = eventId as EmojiNode?
        position = 0
    }

    fun hasEmojiPresentation(): Boolean {
        val item = (source as EmojiNode).rasterizer.metadataItem()

        // Compute the position of the desired field.
        val offset = item.a(6)
        // A zero offset counts as absent. Only a present, nonzero byte returns early.
        if (offset != 0 && (item.d as ByteBuffer).get(offset + item.a) != 0.toByte()) {
            return true
        }

        // The emoji variation selector has the code point 0xFE0F.
        return codePoint == 65039
    }
}
