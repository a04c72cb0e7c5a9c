package scanner

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import io.reactivex.rxjava3.functions.Action

/**
 * Restarts the lead scanner's camera and result handler, run when the delay after an invalid scan
 * ends (LeadScannerActivity.handleResult's error path).
 */
class ScannerRestartAction(private val activity: LeadScannerActivity) : Action {
    override fun run() {
        activity.startScanner()
    }
}
