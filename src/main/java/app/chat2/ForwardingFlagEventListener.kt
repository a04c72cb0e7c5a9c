package app.chat2

class ForwardingFlagEventListener(val handler: ChatEventListener) : io.getstream.chat.android.client.ChatEventListener<io.getstream.chat.android.client.events.ChatEvent> {
    override fun onEvent(event: io.getstream.chat.android.client.events.ChatEvent) {
        // The cast throws if any event other than TypingStopEvent arrives.
        handler.onEvent(event as io.getstream.chat.android.client.events.TypingStopEvent)
    }
}
