package listeners

import android.content.DialogInterface
import app.login.ForgotPasswordScreen
import com.velnevio.mydefaultpname.ImageDownloaderActivity

/**
 * Cancel listener of a task's progress dialog: cancelling the dialog cancels the task that shows
 * it. Kind 1: the image download of an ImageDownloaderActivity; kind 2: the submit task of a
 * ForgotPasswordScreen.
 */
class CancelListener(@JvmField val target: Any?, @JvmField val kind: Int) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        when (kind) {
            1 -> (target as ImageDownloaderActivity).downloadTask?.cancel(true)
            else -> (target as ForgotPasswordScreen).submitTask?.cancel(true)
        }
    }
}
