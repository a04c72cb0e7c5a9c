package callbacks

import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import io.reactivex.rxjava3.functions.Consumer
import io.getstream.chat.android.ui.utils.ErrorReporter

/**
 * Error side of the check-in screen's user-action tracking (TaskCallable kind 5): the failure is
 * reported and the scanner stays usable.
 */
class ErrorCallback(@JvmField val activity: CheckInScannerActivity) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ErrorReporter.report(t)
    }
}
