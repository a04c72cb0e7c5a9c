/*
 * Runs one of two actions chosen by kind when executed; other kinds do nothing. Kind 6 tells the
 * user there is nothing to delete and closes the activity.
 */
package app.dispatch

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.glance.GlanceActivity
import com.velnevio.mydefaultpname.glance.UiRefreshTask
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity
import app.util4.ColorUtils

class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            6 -> {
                val activity = target as SearchContentActivity

                val message = activity.getString(R.string.no_content_to_delete)
                ColorUtils.showToast(activity, message)
                activity.finish()
                return Unit
            }

            22 -> {
                val glanceActivity = target as GlanceActivity

                try {
                    // The sleep blocks whichever thread runs this task; after 50 ms the refresh is
                    // posted to the UI thread, and if interrupted it is skipped.
                    Thread.sleep(50L)
                    glanceActivity.runOnUiThread(UiRefreshTask(this))
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                return
            }

        }
    }
}
