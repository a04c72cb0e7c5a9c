package com.velnevio.mydefaultpname.base

import android.widget.TextView
import app.chat2.ChatAppointmentSync
import io.getstream.chat.android.client.ChatEventListener
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.HasUnreadCounts

/**
 * Keeps the chat badge of an activity's toolbar up to date: each chat event that carries the
 * user's unread totals stores the total as the session counter and shows it on the badge.
 * kind 0: the toolbar chat item of EventBaseActivity.
 */
class ViewUpdateTask(
    @JvmField val kind: Int,
    @JvmField val activity: EventBaseActivity,
    @JvmField val badge: TextView?,
) : ChatEventListener<ChatEvent> {
    override fun onEvent(event: ChatEvent) {
        if (event is HasUnreadCounts) {
            ChatAppointmentSync.sessionCounter = event.totalUnreadCount
            if (badge != null) {
                activity.setBadgeCount(badge, event.totalUnreadCount)
            }
        }
    }
}
