package app.scanfeedback

import android.os.CountDownTimer
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity

/**
 * Keeps a check-in result on screen for the event's check-in message time (seconds, from the
 * config; 3 when unset or not a number), then closes the status dialog and lets the scanner take
 * the next code. Without a message nothing was shown in a dialog, so only the scanner resumes.
 */
class ResultTimer(
    private val success: Boolean,
    private val activity: CheckInScannerActivity,
    private val hasMessage: Boolean,
    messageTime: String?,
) : CountDownTimer(seconds(messageTime) * 1000L, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (hasMessage && activity.hasStatusDialog()) {
            activity.getStatusDialog().dismiss()
        }
        activity.resumeScanning()
    }

    companion object {
        private fun seconds(messageTime: String?): Long {
            val value = messageTime?.trim()?.toLongOrNull()
            return if (value == null || value <= 0) 3L else value
        }
    }
}
