/*
 * On click, unless the host item's account role is "7", asks the host's activity for the camera
 * permission and passes a callback built from that activity.
 */
package app.clicks

import android.view.View
import com.velnevio.mydefaultpname.base.EventBaseActivity

class CameraPermissionListener(speakerMenuItem: SpeakerMenuItem) :
    View.OnClickListener {

    val host: SpeakerMenuItem
    override fun onClick(view: View) {
        // accountDetails must be set on the host before a click, or the !! throws.
        if (host.accountDetails!!.role != "7") {
            val baseActivity = host.activity as EventBaseActivity
            val permissions = arrayOf("android.permission.CAMERA")
            val onResult = io.getstream.chat.android.offline.repository.domain.threads.internal.MultiRoleCallback(6, "", baseActivity)
            baseActivity.requestPermissions(permissions, onResult)
        }
    }

    init {
        host = speakerMenuItem
    }
}
