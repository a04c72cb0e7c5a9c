package app.milaro

import android.view.View
import app.navigation.ActivityLauncher
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity

/**
 * Opens one of the lead's links from the profile screen: [kind] 0 is LinkedIn, 1 Twitter, 2 the
 * web page. Each opens [url] the same way, in the app that views it.
 */
class LeadLinkListener(
    val activity: MilaRoActivity,
    val url: String,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ActivityLauncher.openLink(activity, url)
    }
}
