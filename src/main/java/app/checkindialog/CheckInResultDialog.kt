package app.checkindialog

import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity

/**
 * The result of one check-in scan as the scanner's status dialog shows it: the scanned person's
 * name and the server's message. The activity, the server reply and the event config are set by
 * the check-in consumer before [fill] runs.
 */
class CheckInResultDialog(var activity: CheckInScannerActivity) {

    var response: CheckInPostResponse? = null

    var configInfo: ConfigInfo? = null

    /** Puts the reply into [dialog]; the window colour (green/red) is set by the activity. */
    fun fill(dialog: Dialog) {
        val reply = response ?: return
        val text = TextView(activity)
        text.gravity = Gravity.CENTER
        text.setTextColor(Color.WHITE)
        text.textSize = 20f
        val padding = (24 * activity.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        text.text = if (reply.userName.isNullOrEmpty()) reply.msg else reply.userName + "\n" + reply.msg
        dialog.setContentView(text)
    }
}
