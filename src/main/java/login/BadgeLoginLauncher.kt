package login

import android.content.Context
import android.net.Uri
import app.util.Failable
import com.velnevio.mydefaultpname.badges.QrBadgeScannedEvent
import com.velnevio.mydefaultpname.conference.Conference
import org.greenrobot.eventbus.EventBus

/**
 * The scanner screens' handler of a badge code (a scanned text containing "badging"): it posts a
 * [QrBadgeScannedEvent] with the badge value and the event app's turbo-login value, which the
 * scanner screen on the bus hands to its BadgeScanViewModel (the badging2021-01.asp upload).
 * [kind] and [flag] are the values the scanners build it with (6, false).
 */
class BadgeLoginLauncher(@JvmField val kind: Int, @JvmField val flag: Boolean) : Failable {

    override fun startHermesLogin(context: Context, copURL: String, mEvent: Conference) {
        // The badge value is the "badging" query parameter of a scanned URL; a bare code after
        // "badging=" (no URL around it) is cut up to the next "&".
        val badging = try {
            Uri.parse(copURL).getQueryParameter("badging")
        } catch (e: UnsupportedOperationException) {
            null
        } ?: copURL.substringAfter("badging=").substringBefore("&")
        val appTurbo = mEvent.app?.turboLogin ?: ""
        EventBus.getDefault().post(QrBadgeScannedEvent(badging, appTurbo))
    }
}
