package features

import android.content.pm.PackageManager
import com.velnevio.mydefaultpname.BelraRoApplication

/**
 * What the device can do, read from the package manager's system features: placing calls and
 * sending texts need telephony, scanning needs a camera.
 */
object AppFeatureFlags {
    private fun hasFeature(feature: String): Boolean =
        BelraRoApplication.instance.packageManager.hasSystemFeature(feature)

    /** The device can send text messages. */
    @JvmStatic
    val isEnabled: Boolean
        get() = hasFeature(PackageManager.FEATURE_TELEPHONY)

    /** The device can place a phone call. */
    @JvmStatic
    fun isCallEnabled(): Boolean = hasFeature(PackageManager.FEATURE_TELEPHONY)

    /** A phone number can be dialled on this device. */
    @JvmStatic
    fun isPhoneAvailable(): Boolean = hasFeature(PackageManager.FEATURE_TELEPHONY)

    @JvmStatic
    fun isCellularSupported(): Boolean = hasFeature(PackageManager.FEATURE_TELEPHONY)

    @JvmStatic
    fun hasCamera(): Boolean = hasFeature(PackageManager.FEATURE_CAMERA_ANY)

    @JvmStatic
    fun isCameraEnabled(): Boolean = hasFeature(PackageManager.FEATURE_CAMERA_ANY)

    @JvmStatic
    fun isScanQrEnabled(): Boolean = hasFeature(PackageManager.FEATURE_CAMERA_ANY)
}
