package galsara

import android.graphics.Bitmap
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.galsara.GalsaRaActivity

/**
 * Load listener of the lead edit screen's photo ([requestCode] is the photo pick request, 5):
 * a photo that cannot be loaded is replaced by the placeholder.
 */
class ImageLoadListener(
    val activity: GalsaRaActivity,
    val requestCode: Int,
) : ImageLoadingListener {
    override fun onLoadingStarted(imageUri: String?, view: View?) {}

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.clearPhoto()
        }
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {}

    override fun onLoadingCancelled(imageUri: String?, view: View?) {}
}
