package app.printing

import android.app.Activity
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.print.PrintHelper
import logging.ErrorLogger

/**
 * Prints the badge the kiosk badging service sent back for a scanned code (LoginScannerActivity in
 * dial-a-badge mode, app.location.ClickListener kind 19): [badge] is the badge image, base64
 * encoded, handed to the Android print framework.
 */
object BadgePrintHelper {

    @JvmStatic
    fun printBadge(activity: Activity, badge: String?) {
        if (badge.isNullOrEmpty()) {
            return
        }
        try {
            val bytes = Base64.decode(badge, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
            val printHelper = PrintHelper(activity)
            printHelper.scaleMode = PrintHelper.SCALE_MODE_FIT
            printHelper.printBitmap("Badge", bitmap)
        } catch (e: IllegalArgumentException) {
            // Not base64: nothing to print.
            ErrorLogger.log()
        }
    }
}
