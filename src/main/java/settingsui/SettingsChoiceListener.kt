package settingsui

import android.content.DialogInterface
import app.database.EntityDatabaseHelper
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.settings.SettingsActivity

/**
 * The single-choice dialogs of the settings list. Kind 0: saving favourites to the calendar
 * (0 no, 1 save, 2 save and alert: SettingsInfo.calendarFavsOption). Kind 1: poster size
 * (medium, large, jumbo: the account's poster quality "0800", "2400", "3200", as
 * PosterQualitySelectionActivity stores it).
 */
class SettingsChoiceListener(
    @JvmField val activity: SettingsActivity,
    @JvmField val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0) {
            val info = activity.settingsInfo2 ?: BelraRoApplication.getSettingsInfo()
            if (info != null) {
                info.calendarFavsOption = which
                activity.settingsStore?.L(info)
            }
        } else {
            val account = BelraRoApplication.getAccountDetails()
            if (account != null) {
                account.posterQuality = when (which) {
                    1 -> "2400"
                    2 -> "3200"
                    else -> "0800"
                }
                account.isPosterQualitySet = true
                EntityDatabaseHelper(activity, 6).L(account)
            }
        }
        dialog.dismiss()
    }
}
