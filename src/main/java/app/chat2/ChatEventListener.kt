/*
 * Responds to Stream chat events for ChatActivity. The eventType given at registration picks the
 * handling. 0 means typing started, 1 means typing stopped, and any other value means a new
 * message. Each listener must be registered only for the event class its code casts to, or the
 * cast throws.
 */
package app.chat2

import app.messages2.TaskRunnable
import com.velnevio.mydefaultpname.chat.ChatActivity
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.NewMessageEvent as MessageNewEvent
import io.getstream.chat.android.client.events.TypingStartEvent as TypingStartedEvent
import io.getstream.chat.android.client.events.TypingStopEvent as TypingStoppedEvent

class ChatEventListener(private val activity: ChatActivity, private val eventType: Int) :
    io.getstream.chat.android.client.ChatEventListener<ChatEvent> {
    override fun onEvent(event: ChatEvent) {
        when (eventType) {
            0 -> {
                event as TypingStartedEvent

                // This needs a connected user. A null current user makes the !! throw.
                val configUser = ChatAppointmentSync.chatClient.getCurrentUser()!!

                // The user's own typing is ignored, so only other people trigger the indicator.
                if (configUser.id != event.user.id) {
                    // Stream may deliver the event off the main thread, so the view change is
                    // posted to the UI thread.
                    activity.runOnUiThread(
                        TypingIndicatorRunnable(
                            true, activity, event.user
                        )
                    )
                }
            }

            1 -> {
                event as TypingStoppedEvent

                val configUser = ChatAppointmentSync.chatClient.getCurrentUser()!!

                if (configUser.id != event.user.id) {
                    activity.runOnUiThread(
                        TypingIndicatorRunnable(
                            false, activity, event.user
                        )
                    )
                }
            }

            else -> {
                event as MessageNewEvent

                // Only messages with an appointment extra schedule TaskRunnable(activity, 25), one
                // second later on the message list view.
                if (event.message.extraData["appointment"] != null) {
                    activity.messageListView.postDelayed(TaskRunnable(activity, 25), 1000L)
                }
            }
        }
    }
}
