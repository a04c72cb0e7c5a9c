package handlers

import androidx.work.PreferenceStore
import com.google.android.gms.tasks.OnSuccessListener
import com.velnevio.mydefaultpname.conference.Conference

/**
 * Receives the Firebase push token asked for by the banner screen (app.slideshow.BannerActivityHandler,
 * kind 15) and keeps it as the event's registration id under "gcmRegistrationId" + event id, where the
 * banner screen checks whether a token is still needed and the chat session reads it to register the
 * device. The token belongs to [conference]'s event when there is one, else to [eventId].
 */
class ValueCallback(
    @JvmField val kind: Int,
    @JvmField val conference: Conference?,
    @JvmField val eventId: String,
) : OnSuccessListener<String> {

    override fun onSuccess(token: String?) {
        if (token.isNullOrEmpty()) {
            return
        }
        val id = conference?.eventId ?: eventId
        PreferenceStore.putEventValue("gcmRegistrationId", token, id)
    }
}
