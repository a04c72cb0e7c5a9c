package common

import android.content.pm.PackageManager
import com.velnevio.mydefaultpname.BelraRoApplication

/** Checks the onboarding flow asks before it shows an optional screen. */
object Guards {
    /**
     * Whether the user must be asked if downloads may use mobile data (WifiRequiredActivity): only
     * devices that have a mobile data connection at all get the question.
     */
    @JvmStatic
    fun isWifiPromptNeeded(): Boolean =
        BelraRoApplication.instance.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
}
