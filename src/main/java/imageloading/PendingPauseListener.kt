package imageloading

import android.graphics.Bitmap
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

/**
 * Image-loading listener chosen by kind. Kind 7, the photo preview of TearSheetFeedActivity: the
 * preview is shown once the photo has loaded and hidden when it cannot be loaded.
 */
class PendingPauseListener(private val kind: Int) : SimpleImageLoadingListener() {

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        if (kind == 7) view?.visibility = View.VISIBLE
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        if (kind == 7) view?.visibility = View.GONE
    }
}
