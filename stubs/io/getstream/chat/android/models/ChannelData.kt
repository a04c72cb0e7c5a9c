// Stand-in for the Stream Chat Android SDK's channel data model (io.getstream.chat.android.models
// ChannelData, Channel.toChannelData(), ChannelData.mergeFromEvent()), which Maven Central does not
// serve: the channel's own fields without its members and messages.
package io.getstream.chat.android.models

import java.util.Date

data class ChannelData(
    val id: String,
    val type: String,
    val name: String = "",
    val image: String = "",
    val memberCount: Int = 0,
    val createdAt: Date? = null,
    val extraData: Map<String, Any?> = emptyMap(),
) {
    val cid: String get() = "$type:$id"
}

fun Channel.toChannelData(): ChannelData = ChannelData(
    id = id,
    type = type,
    name = name,
    image = image,
    memberCount = memberCount,
    createdAt = createdAt,
    extraData = extraData,
)

/**
 * The stored data updated with a channel event's data: the event's fields win, the stored
 * creation time is kept when the event has none. Null when the event is about another channel.
 */
fun ChannelData.mergeFromEvent(that: ChannelData): ChannelData? =
    if (that.cid != cid) null else that.copy(createdAt = that.createdAt ?: createdAt, extraData = extraData + that.extraData)
