package app.async

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.ImageDownloaderActivity

/**
 * Listener of one missing slide or poster image that ImageDownloaderActivity's download task
 * (ActionTask kind 3) requests: each finished file (loaded or failed) leaves the activity's
 * missingUrls and the progress is shown; once none is left of the [filesLeft] files the completion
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
        fileDone(imageUri)
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        fileDone(imageUri)
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {}

    // Posted: a file in the memory cache answers inside the task's loop over missingUrls.
    private fun fileDone(imageUri: String?) = Handler(Looper.getMainLooper()).post {
        if (activity.stopped || activity.isFinishing) {
            return@post
        }
        // The files still missing give the progress (the task's start keeps the screen's orientation in requestCounter).
        activity.missingUrls.remove(imageUri)
        val done = filesLeft - activity.missingUrls.size
        activity.retrievingText?.text = activity.getString(R.string.image_download_progress, done, filesLeft)
        if (activity.missingUrls.isEmpty()) {
            Toast.makeText(activity, activity.getCompletionMessage(), Toast.LENGTH_LONG).show()
            activity.finish()
        }
    }
}
