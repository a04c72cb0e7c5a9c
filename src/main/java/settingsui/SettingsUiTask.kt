package settingsui

import android.widget.Toast
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.settings.SettingsActivity

/**
 * UI-thread work after a settings event: 0 the account update succeeded, 1 it failed (both close
 * the "updating account" dialog and say so), 2 an update finished and 3 the event list download
 * finished (both close the progress dialog).
 */
class SettingsUiTask(
    @JvmField val activity: SettingsActivity,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        val dialog = activity.messageDialog
        if (dialog != null && dialog.isAdded) {
            dialog.dismissAllowingStateLoss()
        }
        activity.messageDialog = null
        when (kind) {
            0 -> Toast.makeText(activity, activity.getString(R.string.account_updated), Toast.LENGTH_SHORT).show()
            1 -> Toast.makeText(activity, activity.getString(R.string.account_update_failed), Toast.LENGTH_LONG).show()
        }
    }
}
