// Stand-in for the Stream Chat Android SDK's event listener (io.getstream.chat.android.client
// ChatEventListener), which Maven Central does not serve.
package io.getstream.chat.android.client

import io.getstream.chat.android.client.events.ChatEvent

fun interface ChatEventListener<EventT : ChatEvent> {
    fun onEvent(event: EventT)
}
