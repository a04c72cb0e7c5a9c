package com.velnevio.mydefaultpname.badges

import android.graphics.drawable.Drawable
import android.view.View

import app.chat2.ChatListModel
import app.chat2.ChatViewModel
import app.chat2.EventHandlerForwarder
import chat.StreamChatHelper

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference

import common.GiphyAction
import common.ImageRequestListeners

import app.solbedor.DateFormats

import dialogs.AppDialog

import errors.StreamError

import events.ChannelEvent

import helpers.BadgeHelper

import io.getstream.chat.android.client.p_2
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Option
import io.getstream.chat.android.models.Poll
import io.getstream.chat.android.ui.common.feature.messages.list.z_2
import io.getstream.chat.android.ui.feature.messages.list.h1_2
import io.getstream.log.Priority

import java.io.Serializable

import kotlin.jvm.internal.Ref

import messagelist.MessageListItem
import messagelist.MessageListListeners

import polls.PollOptionHolder

import app.sort.ItemComparator

import io.getstream.result.extractCause

// The kind selects which of the captured callbacks this instance performs.
class BadgeActionFunction(
    @JvmField val arg: Any?,
    @JvmField val kind: Int,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
) : Function1<Any?, Any?> {
    /**
     * Reorders arguments so handler becomes arg and the Int becomes the kind.
     */
    constructor(arg: Any?, handler: String?, conference: Serializable?, adapter: Int) : this(handler, adapter, arg, conference)
    /**
     * Always kind 0: adapter holds the badge code, handler is not kept.
     */
    constructor(handler: BadgeHelper?, adapter: String?, conference: Conference?, dialog: AppDialog?) : this(adapter, 0, conference, dialog)

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // The clicked view's tag names the badge action sent with the normalized code; the
            // dialog then closes.
            0 -> {
                val code = arg as String?
                val conference = arg2 as Conference?
                val dialog = arg3 as AppDialog
                val view = p1 as View
                val tag = view.tag as String
                val key = BadgeHelper.normalizeCode(code)
                BadgeHelper.sendBadgeAction(conference!!, key, tag)
                dialog.dismiss()
                Unit
            }
            1 -> {
                val client = arg2 as p_2
                val channelType = arg as String
                val channelId = arg3 as String
                val poll = p1 as Poll
                // The message carries only the poll id in its extra data.
                val extraData = mapOf("poll_id" to poll.id)
                client.P(channelType, channelId, Message(extraData = extraData), false)
            }
            2 -> {
                val messageItemViewHolderFactory = arg as z_2
                val giphyAction = arg2 as GiphyAction
                val message = arg3 as Message
                val streamError = p1 as StreamError
                val logger = messageItemViewHolderFactory.i()
                val validator = logger.validator
                val priority = Priority.ERROR
                val tag = logger.tag
                // The error message is only built when the logger accepts ERROR for its tag.
                if (validator.isLoggable(priority, tag)) {
                    val simpleName = giphyAction.javaClass.simpleName
                    val id = message.id
                    val error = streamError.errorMessage()
                    val cause = streamError.extractCause()
                    logger.delegate.log(
                        priority,
                        tag,
                        "Could not $simpleName giphy for message id: $id. Error: $error. Cause: $cause",
                        null,
                    )
                }
                Unit
            }
            3 -> {
                val drawable = arg as Drawable?
                val onStart = arg2 as Function0<*>
                val onComplete = arg3 as Function0<*>
                val builder = p1 as coil.request.h_2
                // A null drawable leaves the builder's placeholder, error and fallback images as
                // they were.
                if (drawable != null) {
                    builder.m = drawable
                    builder.l = 0
                    builder.q = drawable
                    builder.p = 0
                    builder.o = drawable
                    builder.n = 0
                }
                // The completion callback is passed for three of the listener slots, so it runs on
                // success, error or cancel alike.
                builder.e = ImageRequestListeners(10, onStart, onComplete, onComplete, onComplete)
                io.getstream.chat.android.ui.common.images.internal.c_2.a(
                    builder,
                    io.getstream.chat.android.ui.common.images.internal.g_2.a,
                )
                Unit
            }
            4 -> {
                val viewModel = arg2 as ChatViewModel
                val userId = arg as String?
                val conferenceRef = arg3 as Ref.ObjectRef<*>
                @Suppress("UNCHECKED_CAST")
                val channels = p1 as List<Channel>
                // Items and subscriptions are rebuilt from scratch on every call; old
                // subscriptions are disposed first so events are not handled twice.
                val items = viewModel.chatItems
                items.clear()
                val subscriptions = viewModel.subscriptions
                for (subscription in subscriptions) {
                    (subscription as io.getstream.chat.android.client.utils.observable.c_2).dispose()
                }
                val visibleChannels = viewModel.channels
                visibleChannels.clear()
                // Channels with no messages are dropped either way; only a non-empty list is
                // sorted.
                if (!channels.isEmpty()) {
                    visibleChannels.addAll(channels.sortedWith(ItemComparator(18)).filter { it.messages.isNotEmpty() })
                } else {
                    visibleChannels.addAll(channels.filter { it.messages.isNotEmpty() })
                }
                for (item in visibleChannels) {
                    val channel = item as Channel
                    // One list item per member other than the current user, so a group channel
                    // yields several items.
                    for (member in channel.members) {
                        if (member.user.id != userId) {
                            val photo = member.user.extraData["photo"] as String?
                            val name = StreamChatHelper.displayName(member.user)
                            val lastMessage: String
                            if (channel.messages.isNotEmpty()) {
                                val message = channel.messages.last()
                                if (message.attachments.isNotEmpty()) {
                                    lastMessage = "Photo"
                                } else if (message.text.contains("This message was deleted.")) {
                                    // Messages from the current user get the localized "you"
                                    // prefix.
                                    if (message.user.id != viewModel.currentUserId) {
                                        lastMessage = message.text.replace("This message was deleted.", "Message has been deleted")
                                    } else {
                                        val you = BelraRoApplication.instance.getString(R.string.you)
                                        val deletedText = message.text.replace("This message was deleted.", "Message has been deleted")
                                        lastMessage = "$you: $deletedText"
                                    }
                                } else if (message.command == "giphy") {
                                    lastMessage = "GIF"
                                } else if (message.user.id != viewModel.currentUserId) {
                                    lastMessage = channel.messages.last().text
                                } else {
                                    val you = BelraRoApplication.instance.getString(R.string.you)
                                    val text = message.text
                                    lastMessage = "$you: $text"
                                }
                            } else {
                                lastMessage = "No messages yet"
                            }
                            // The non-null assertion on the formatted time throws if the channel
                            // has no last message time.
                            val time = DateFormats.formatTimestamp(channel.lastMessageAt)
                            val unreadCount = com.bumptech.glide.d_2.i(channel)
                            val cid = channel.cid
                            // The captured conference must be set before this runs.
                            val eventId = (conferenceRef.element as Conference).eventId
                            val clientId = (conferenceRef.element as Conference).clientId
                            val id = member.user.id
                            items.add(ChatListModel(cid, photo, name, lastMessage, time!!, unreadCount, eventId, clientId, id))
                        }
                    }
                    // Each visible channel gets one subscription for channel events, kept so the
                    // next refresh can dispose it.
                    val channelClient = StreamChatHelper.chatClient().h(channel.cid)
                    val handler = io.getstream.chat.android.state.event.handler.internal.e_2(viewModel, 2)
                    subscriptions.add(channelClient.subscribeFor(arrayOf(ChannelEvent::class.java), EventHandlerForwarder(handler)))
                }
                // Published only after every channel has been processed.
                viewModel.liveChatItems.k(items)
                Unit
            }
            else -> {
                val holder = arg as PollOptionHolder
                val item = arg2 as MessageListItem
                val poll = arg3 as Poll
                val option = p1 as Option
                val listeners = holder.messageListListeners
                // No click listener is set until the list listeners exist; the click is then
                // ignored.
                if (listeners != null) {
                    val value = (listeners as MessageListListeners).pollOptionClickListener as h1_2?
                    value?.a(item.message, poll, option)
                }
                Unit
            }
        }
}
