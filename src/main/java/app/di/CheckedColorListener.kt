/*
 * Recolors a compound button's text when its checked state changes: checked takes the config's
 * navBgColor and unchecked takes navFgColor. Before each read it refreshes the activity's
 * configInfo from BelraRoApplication, so the colors follow the current config. Kind 0 and every
 * other kind use the same mapping.
 */
package app.di

import android.graphics.Color
import android.widget.CompoundButton
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity

class CheckedColorListener(private val activity: LeadSettingsActivity, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(p0: CompoundButton, p1: Boolean) {
        when (kind) {
            0 -> {
                if (p1) {
                    activity.configInfo = BelraRoApplication.getConfigInfo()
                    // Color.parseColor throws IllegalArgumentException when the stored color
                    // string is not a format it recognizes.
                    p0.setTextColor(Color.parseColor(activity.configInfo.navBgColor))
                } else {
                    activity.configInfo = BelraRoApplication.getConfigInfo()
                    p0.setTextColor(Color.parseColor(activity.configInfo.navFgColor))
                }
            }
            else -> {
                if (p1) {
                    activity.configInfo = BelraRoApplication.getConfigInfo()
                    p0.setTextColor(Color.parseColor(activity.configInfo.navBgColor))
                } else {
                    activity.configInfo = BelraRoApplication.getConfigInfo()
                    p0.setTextColor(Color.parseColor(activity.configInfo.navFgColor))
                }
            }
        }
    }
}
