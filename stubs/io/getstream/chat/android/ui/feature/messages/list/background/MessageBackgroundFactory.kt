// Stand-in for the Stream Chat UI SDK's MessageBackgroundFactory (io.getstream.chat.android.ui.feature
// .messages.list.background), which Maven Central does not serve: the bubble drawn behind a message.
package io.getstream.chat.android.ui.feature.messages.list.background

import android.content.Context
import android.graphics.drawable.Drawable
import io.getstream.chat.android.models.Message

interface MessageBackgroundFactory {
    fun textAndAttachmentMessageBackground(context: Context, message: Message, isMine: Boolean): Drawable?
}
