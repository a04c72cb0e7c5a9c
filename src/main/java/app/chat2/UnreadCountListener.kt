package app.chat2

import io.getstream.chat.android.client.events.HasUnreadCounts
import io.getstream.chat.android.client.events.NewMessageEvent

/**
 * type 0 tracks the session counter from several event kinds; any other type only forwards
 * NewMessageEvent events.
 */
class UnreadCountListener(val type: Int) : io.getstream.chat.android.client.ChatEventListener<io.getstream.chat.android.client.events.ChatEvent> {
    override fun onEvent(event: io.getstream.chat.android.client.events.ChatEvent) {
        when (type) {
            0 -> {
                // Each of these events carries the latest counter value
                if (event is HasUnreadCounts) {
                    ChatAppointmentSync.sessionCounter = event.totalUnreadCount
                }
            }
            else -> {
                // A null first argument is passed along with the event's field.
                if (event is NewMessageEvent) {
                    ChatAppointmentSync.handleAppointmentMessage(null, event.message)
                }
            }
        }


    }


}
