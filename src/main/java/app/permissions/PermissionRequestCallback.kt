package app.permissions

import android.content.Intent
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.base.EventBaseActivity
import permissions.PermissionCallback

/**
 * The camera permission request of the lead menu's scan button (app.clicks.MenuClickListener
 * action 7): once the camera is allowed the lead scanner opens; a refusal shows the activity's
 * camera-disabled dialog.
 */
class PermissionRequestCallback(
    @JvmField val activity: EventBaseActivity,
    @JvmField val code: Int,
) : PermissionCallback {

    override fun getRequestCode(): Int = code

    override fun onGranted() {
        activity.startActivity(Intent(activity, LeadScannerActivity::class.java))
    }

    override fun onDenied() {
        activity.showCameraDisabledDialog()
    }
}
