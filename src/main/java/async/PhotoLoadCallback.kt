package async

import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity

/** Loads the profile photo; when it can't be loaded, the profile shows the default photo instead. */
class PhotoLoadCallback(private val activity: AttendeeProfileActivity, private val kind: Int) : SimpleImageLoadingListener() {
    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        activity.showDefaultPhoto()
    }
}
