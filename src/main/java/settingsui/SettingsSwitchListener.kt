package settingsui

import android.widget.CompoundButton
import app.database.EntityDatabaseHelper
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.settings.SettingsActivity
import com.velnevio.mydefaultpname.settings.SettingsInfo

/**
 * The switch of one settings row; kind picks the setting it saves:
 * 2 share my info (account share flag "1"/"0"), 3 save audio files, 4 autoplay premium audio
 * (account details), 5 download HD slides, 6 use cellular data for large files (settings: the
 * opposite of wifi only).
 */
class SettingsSwitchListener(
    @JvmField val activity: SettingsActivity,
    @JvmField val kind: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            2, 3, 4 -> {
                val account = BelraRoApplication.getAccountDetails() ?: return
                when (kind) {
                    2 -> account.accountShareFlag = if (isChecked) "1" else "0"
                    3 -> account.isSaveAudioFiles = isChecked
                    else -> account.isAutoPlayAudio = isChecked
                }
                EntityDatabaseHelper(activity, 6).L(account)
            }
            5, 6 -> {
                val infos = listOfNotNull<SettingsInfo>(activity.settingsInfo2, BelraRoApplication.getSettingsInfo()).distinct()
                for (info in infos) {
                    if (kind == 5) {
                        info.isRetinaSlidesWhenAvailable = isChecked
                    } else {
                        info.isWifiOnly = !isChecked
                    }
                }
                infos.firstOrNull()?.let { activity.settingsStore?.L(it) }
            }
        }
    }
}
