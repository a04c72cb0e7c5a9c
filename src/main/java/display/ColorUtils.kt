package display

import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.appcompat.app.AppCompatActivity
import com.velnevio.mydefaultpname.BelraRoApplication

object ColorUtils {

    /**
     * Shows [text] (the scanner's clock) as the action bar's subtitle, in the navigation bar's
     * foreground colour when the config has one.
     */
    @JvmStatic
    fun setClockText(activity: AppCompatActivity, text: String) {
        val actionBar = activity.supportActionBar ?: return
        val clockText = SpannableString(text)
        val navFgColor = BelraRoApplication.getConfigInfo()?.navFgColor
        if (!navFgColor.isNullOrEmpty()) {
            try {
                clockText.setSpan(ForegroundColorSpan(Color.parseColor(navFgColor)), 0, clockText.length, 0)
            } catch (e: IllegalArgumentException) {
                // an unparseable colour leaves the text in the action bar's own colour
            }
        }
        actionBar.subtitle = clockText
    }
}
