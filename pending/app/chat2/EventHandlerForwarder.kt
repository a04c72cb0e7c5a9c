/*
 * Hands each chat event to the wrapped e_2 handler's onEvent; the cast means every event delivered
 * here must be a ChannelEvent.
 */
package app.chat2

import gm.ChannelEvent
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.ChatEventListener
import io.getstream.chat.android.state.event.handler.internal.e_2

class EventHandlerForwarder(private val eventHandler: e_2) : ChatEventListener<ChatEvent> {
    override fun onEvent(event: ChatEvent) {
        eventHandler.onEvent(event as ChannelEvent)
    }
}
