package app.async

import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.ImageDownloaderActivity

/**
 * Listener of one missing slide or poster image that ImageDownloaderActivity's download task
 * (ActionTask kind 3) requests: each finished file (loaded or failed) moves the activity's
 * requestCounter on and shows the progress; after the last of [filesLeft] files the completion
 * message is shown and the activity closes. [kind] is the download kind (2, the image download).
 */
class ImageDownloadListener(
    val activity: ImageDownloaderActivity,
    val filesLeft: Int,
    val kind: Int,
) : ImageLoadingListener {

    override fun onLoadingStarted(imageUri: String?, view: View?) {}

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        if (loadedImage != null) {
            activity.imageDisplay?.setImageBitmap(loadedImage)
        }
        fileDone()
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        fileDone()
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {}

    private fun fileDone() {
        if (activity.stopped || activity.isFinishing) {
            return
        }
        // The counter starts at 1, so it names the file just finished.
        val done = activity.requestCounter.getAndIncrement()
        activity.retrievingText?.text = activity.getString(R.string.image_download_progress, done, filesLeft)
        if (done >= filesLeft) {
            Toast.makeText(activity, activity.getCompletionMessage(), Toast.LENGTH_LONG).show()
            activity.finish()
        }
    }
}
