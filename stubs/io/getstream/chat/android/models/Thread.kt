// Stand-in for the Stream Chat Android SDK's thread model (io.getstream.chat.android.models.Thread),
// which Maven Central does not serve: a parent message and its replies in one channel.
package io.getstream.chat.android.models

import java.util.Date

data class Thread(
    val parentMessageId: String,
    val parentMessage: Message,
    val cid: String,
    val createdBy: User? = null,
    val replyCount: Int = 0,
    val participantCount: Int = 0,
    val latestReplies: List<Message> = emptyList(),
    val lastMessageAt: Date? = null,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val deletedAt: Date? = null,
    val title: String = "",
)
