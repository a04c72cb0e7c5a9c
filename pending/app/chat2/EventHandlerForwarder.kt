package app.chat2

import gm.ChannelEvent
import gm.ChatEvent
import io.getstream.chat.android.client.q_2
import io.getstream.chat.android.state.event.handler.internal.e_2

class EventHandlerForwarder(private val eventHandler: e_2) : q_2 {
    override fun onEvent(event: ChatEvent) {
        // Every event passed here must be a ChannelEvent, or the cast throws.
        eventHandler.onEvent(event as ChannelEvent)
    }
}
