package app.chat2

/**
 * type 0 tracks the session counter from several event kinds; any other type only forwards j0_2
 * events.
 */
class UnreadCountListener(val type: Int) : io.getstream.chat.android.client.ChatEventListener<io.getstream.chat.android.client.events.ChatEvent> {
    override fun onEvent(event: io.getstream.chat.android.client.events.ChatEvent) {
        when (type) {
            0 -> {
                // Each of these events carries the latest counter value
                if (event is gm.u0) {
                    ChatAppointmentSync.sessionCounter = event.j
                } else if (event is gm.k0_2) {
                    ChatAppointmentSync.sessionCounter = event.k
                } else if (event is gm.d0_2) {
                    ChatAppointmentSync.sessionCounter = event.f
                } else if (event is gm.s0_2) {
                    ChatAppointmentSync.sessionCounter = event.i
                }
            }
            else -> {
                // A null first argument is passed along with the event's field.
                if (event is gm.j0_2) {
                    ChatAppointmentSync.handleAppointmentMessage(null, event.i)
                }
            }
        }


    }


}
