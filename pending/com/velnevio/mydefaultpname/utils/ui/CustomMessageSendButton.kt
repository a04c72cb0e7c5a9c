package com.velnevio.mydefaultpname.utils.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.velnevio.hmpevents.R

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.gallery.overview.internal.d_2
import io.getstream.chat.android.ui.viewmodel.messages.MessageComposerViewModel

/**
 * Composer content that only supplies a send button; state rendering and the composer context are
 * ignored.
 */
class CustomMessageSendButton : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Public fields hold the composer state the click handler reads when sending.
     */
    lateinit var messageComposerViewModel: MessageComposerViewModel
    @JvmField
    var editedMessage: Message? = null
    @JvmField
    var repliedMessage: Message? = null
    @JvmField
    var threadParentMessage: Message? = null
    @JvmField
    var draftText: String = ""
    @JvmField
    var cid: String = ""

    /**
     * Inflated while the instance is being built, so sendBtn is already set when the
     * three-argument constructor attaches its listener.
     */
    @JvmField
    val sendButton: ImageView = LayoutInflater.from(context)
        .inflate(R.layout.send_message_button_view, this, true)
        .findViewById(R.id.btnSendMessage)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        sendButton.setOnClickListener(d_2(this, 15))
    }
}
