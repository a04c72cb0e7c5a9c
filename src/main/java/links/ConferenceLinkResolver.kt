package links

import android.content.Context
import app.checkin.ScanResultHandler
import app.util.Failable
import com.velnevio.mydefaultpname.conference.Conference

/**
 * Picks the handler of a scanned or tapped conference link (scanner screens: resolve; sticky
 * banners' scan URL: forUrl; banner content links: forLink). The handler's startHermesLogin / open
 * acts on the link in the given event: a poster or presentation harvest id is bookmarked and
 * opened, a task code marks the task scanned and opens it, any other text opens as a web link
 * (app.checkin.ScanResultHandler type 1).
 */
object ConferenceLinkResolver {

    @JvmStatic
    fun resolve(url: String): Failable = ScanLinkHandler(url)

    @JvmStatic
    fun forUrl(url: String): Failable = resolve(url)

    @JvmStatic
    fun forLink(url: String): Failable = resolve(url)

    /** The handler of one link; [url] is the link it was resolved for. */
    class ScanLinkHandler(@JvmField val url: String) : Failable {
        override fun startHermesLogin(context: Context, copURL: String, mEvent: Conference) {
            ScanResultHandler(1).handleScan(context, copURL, mEvent)
        }
    }
}
