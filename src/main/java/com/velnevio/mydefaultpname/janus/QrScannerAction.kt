package com.velnevio.mydefaultpname.janus

/**
 * What JanusQrScannerActivity does on the UI thread once a scan has been acted on: kind 1, the
 * login the scanned code started has finished, so the loading dialog closes and the scanner
 * screen goes away.
 */
class QrScannerAction(@JvmField val activity: JanusQrScannerActivity, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val dialog = activity.progressDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        if (kind == 1 && !activity.isFinishing) {
            activity.finish()
        }
    }
}
