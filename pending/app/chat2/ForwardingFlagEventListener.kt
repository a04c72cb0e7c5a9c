package app.chat2

class ForwardingFlagEventListener(val handler: ChatEventListener) : io.getstream.chat.android.client.q_2<gm.m_2> {
    override fun onEvent(event: gm.m_2) {
        // The cast throws if any event other than gm.f1_2 arrives.
        handler.onEvent(event as gm.f1_2)
    }
}
