/*
 * Acts as a one-argument callback whose behaviour and argument roles depend on kind, and in this
 * build only kind 4 is handled. For kind 4 it takes a list of chat channels and rebuilds the chat
 * view model's row list from them. It sorts and filters the channels, writes one preview row for
 * each other member, and subscribes to each channel so that any event reloads the view model. It
 * then posts a copy of the rows to the view model's live data.
 */
package com.velnevio.mydefaultpname.badges

import app.chat2.ChatListModel
import app.chat2.ChatViewModel
import chat.StreamChatHelper

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference

import app.solbedor.DateFormats

import io.getstream.chat.android.models.Channel

import java.io.Serializable

import kotlin.jvm.internal.Ref

import app.sort.ItemComparator

// The other kinds are held out in BadgeActionFunction.library-kinds.txt.
// The kind selects which of the captured callbacks this instance performs.
class BadgeActionFunction(
    @JvmField val arg: Any?,
    @JvmField val kind: Int,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
) : Function1<Any?, Any?> {
    /**
     * This constructor reorders its arguments: its first argument becomes arg2, handler becomes
     * arg, adapter becomes kind and conference becomes arg3.
     */
    constructor(arg: Any?, handler: String?, conference: Serializable?, adapter: Int) : this(handler, adapter, arg, conference)

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            4 -> {
                // For kind 4, arg2 must be the ChatViewModel, arg is the current user ID, arg3 is
                // a reference holding a Conference, and p1 is the channel list.
                val viewModel = arg2 as ChatViewModel
                val userId = arg as String?
                val conferenceRef = arg3 as Ref.ObjectRef<*>
                @Suppress("UNCHECKED_CAST")
                val channels = p1 as List<Channel>
                // The rows are cleared and old channel subscriptions are disposed before
                // rebuilding. This way each call replaces the list instead of adding to it, and
                // earlier channels stop triggering reloads.
                val items = viewModel.chatItems
                items.clear()
                val subscriptions = viewModel.subscriptions
                for (subscription in subscriptions) {
                    subscription.dispose()
                }
                val visibleChannels = viewModel.channels
                visibleChannels.clear()
                // A non-empty list is sorted with ItemComparator(18) before channels without
                // messages are dropped. An empty list leaves no visible channels.
                if (!channels.isEmpty()) {
                    visibleChannels.addAll(channels.sortedWith(ItemComparator(18)).filter { it.messages.isNotEmpty() })
                } else {
                    visibleChannels.addAll(channels.filter { it.messages.isNotEmpty() })
                }
                for (item in visibleChannels) {
                    val channel = item as Channel
                    // Each member other than userId adds one row. For example, a channel with two
                    // other members gives two rows, and a channel holding only the user gives none
                    // but is still subscribed.
                    for (member in channel.members) {
                        // Member rows are filtered against arg, while the "you" prefix below is
                        // checked against viewModel.currentUserId.
                        if (member.user.id != userId) {
                            val photo = member.user.extraData["photo"] as String?
                            val name = StreamChatHelper.displayName(member.user)
                            val lastMessage: String
                            if (channel.messages.isNotEmpty()) {
                                val message = channel.messages.last()
                                // The preview is chosen in this order: any attachment gives
                                // "Photo", the deleted marker is reworded, a giphy command gives
                                // "GIF", and otherwise the text is used. The current user's own
                                // messages get the localized "you" string and ": " in front, as in
                                // "<you>: hi".
                                if (message.attachments.isNotEmpty()) {
                                    lastMessage = "Photo"
                                } else if (message.text.contains("This message was deleted.")) {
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
                            // relativeTime must not return null here, because the row below forces
                            // the time with !!.
                            val time = DateFormats.relativeTime(channel.lastMessageAt)
                            val unreadCount = channel.unreadCount
                            val cid = channel.cid
                            // Event and client IDs are read from the reference for each row, so
                            // its element must already hold a Conference.
                            val eventId = (conferenceRef.element as Conference).eventId
                            val clientId = (conferenceRef.element as Conference).clientId
                            val id = member.user.id
                            items.add(ChatListModel(cid, photo, name, lastMessage, time!!, unreadCount, eventId, clientId, id))
                        }
                    }
                    val channelClient = StreamChatHelper.chatClient().channel(channel.cid)
                    // Any event on this channel calls loadEventKey on the view model.
                    subscriptions.add(channelClient.subscribe { viewModel.loadEventKey() })
                }
                // A copy is posted so that later clears of items do not change what observers
                // hold, and postValue can be called from any thread.
                viewModel.liveData.postValue(ArrayList(items))
                Unit
            }
            else -> throw IllegalArgumentException("Kind $kind is held out of the build")
        }
}
