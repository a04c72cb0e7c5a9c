package permissions

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity
import com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity

/**
 * Opens a scanner once the camera permission is granted: the event QR scanner through the
 * activity's result launcher (Janus screens), or the task scanner (kind 1), whose result comes
 * back on the event bus. A refusal shows the camera-disabled dialog.
 */
class CameraPermissionCallback private constructor(
    @JvmField val activity: FragmentActivity,
    @JvmField val launcher: ActivityResultLauncher<*>?,
    @JvmField val kind: Int,
    @JvmField val finishAfter: Boolean,
) : PermissionCallback {

    constructor(activity: FragmentActivity, launcher: ActivityResultLauncher<*>, finishAfter: Boolean) :
        this(activity, launcher, 0, finishAfter)

    constructor(activity: FragmentActivity, kind: Int) : this(activity, null, kind, false)

    override fun getRequestCode(): Int = REQUEST_CODE

    override fun onGranted() {
        if (launcher != null) {
            @Suppress("UNCHECKED_CAST")
            (launcher as ActivityResultLauncher<Intent>).launch(Intent(activity, JanusQrScannerActivity::class.java))
        } else {
            activity.startActivity(Intent(activity, TaskScannerActivity::class.java))
        }
        if (finishAfter) {
            activity.finish()
        }
    }

    override fun onDenied() {
        if (activity is EventBaseActivity) {
            activity.showCameraDisabledDialog()
        } else {
            Toast.makeText(activity, R.string.camera_required, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        const val REQUEST_CODE = 100
    }
}
