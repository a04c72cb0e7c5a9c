package app.util

import android.content.Context
import com.velnevio.mydefaultpname.conference.Conference

/**
 * A scanned login link's handler: starts the Hermes login for the scanned [copURL] in the event
 * [mEvent] (app.chat.ChatLoginHandler kind 1 for a presenter's chat login; the scanner screens
 * hold it as their link resolver).
 */
interface Failable {
    fun startHermesLogin(context: Context, copURL: String, mEvent: Conference)

    /** The name the banner click listeners use: the same hand-off as [startHermesLogin]. */
    fun open(context: Context, copURL: String, mEvent: Conference) = startHermesLogin(context, copURL, mEvent)
}
