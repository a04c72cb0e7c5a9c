package app.chat2

class ForwardingTypedEventListener(val handler: ChatEventListener) : io.getstream.chat.android.client.q_2<gm.m_2> {
    override fun onEvent(event: gm.m_2) {
        // The cast throws if any event other than gm.j0_2 arrives.
        handler.onEvent(event as gm.j0_2)
    }
}
