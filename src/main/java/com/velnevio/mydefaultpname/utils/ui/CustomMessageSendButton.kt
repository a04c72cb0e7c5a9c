/*
 * A chat composer's send button, which inflates a layout holding one ImageView and hands that
 * image's clicks to a MultiTargetClickListener built with this view. Public @JvmField fields hold
 * the composer state: the view model, the edited, quoted and pending messages, the draft text, the
 * channel id and the thread context. A second set of properties reads and writes the same fields
 * under other names. The messageComposerViewModel getter throws if viewModel has not been assigned
 * first.
 */
package com.velnevio.mydefaultpname.utils.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.velnevio.hmpevents.R

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.gallery.overview.internal.MultiTargetClickListener
import io.getstream.chat.android.ui.viewmodel.messages.MessageComposerViewModel


class CustomMessageSendButton : FrameLayout {

    /**
     * Passes a zero style attribute so that the three-argument constructor, which attaches the
     * click listener, always runs.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @JvmField
    var viewModel: MessageComposerViewModel? = null
    @JvmField
    var message: Message? = null
    @JvmField
    var quotedMessage: Message? = null
    @JvmField
    var pendingMessage: Message? = null
    @JvmField
    var draftText: String = ""
    @JvmField
    var draftChannelId: String? = null

    /** Set by ChatActivity while the message list shows a thread. */
    @JvmField
    var isThreadMode: Boolean = false

    /** The message a new one answers inside a thread; null outside threads. */
    @JvmField
    var threadParentMessage: Message? = null

    // The names the send click (MultiTargetClickListener kind 15), ChatActivity and the text
    // watcher use for the fields above.
    var messageComposerViewModel: MessageComposerViewModel
        get() = viewModel!!
        set(value) { viewModel = value }
    var editedMessage: Message?
        get() = message
        set(value) { message = value }
    var repliedMessage: Message?
        get() = quotedMessage
        set(value) { quotedMessage = value }
    var messageText: String
        get() = draftText
        set(value) { draftText = value }
    /**
     * Reads as an empty string while no channel id is set.
     */
    var cid: String
        get() = draftChannelId ?: ""
        set(value) { draftChannelId = value }
    val sendButton: ImageView
        get() = sendBtn

    /**
     * Inflated and attached to this layout during property initialization, which runs before the
     * three-argument constructor body, so sendBtn already exists when the listener is set.
     */
    @JvmField
    val sendBtn: ImageView = LayoutInflater.from(context)
        .inflate(R.layout.send_message_button_view, this, true)
        .findViewById(R.id.btnSendMessage)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        sendBtn.setOnClickListener(MultiTargetClickListener(this, 15))
    }

    /**
     * Always returns null, because this view has no record-audio button.
     */
    fun getRecordAudioButton(): View? = null

}
