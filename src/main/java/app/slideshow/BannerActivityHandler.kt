/*
 * A Handler whose kind selects one of two roles, each acting on an object held only through a weak
 * reference. Kind 0 ignores the message content and moves on from the banner. Unless the user
 * backed out or configuration is missing, it may request a push token, asks for event info and
 * cancels three tagged WorkManager jobs. It then opens chat, the sponsor splash or the next
 * onboarding screen, and finishes the banner. Any other kind routes dialog messages: button codes
 * go to the OnClickListener in msg.obj, and what 1 dismisses the dialog in msg.obj.
 */
package app.slideshow

import com.velnevio.mydefaultpname.base.conference2
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Message
import androidx.work.PreferenceStore
import app.chat2.ChatListModel
import app.velmelor.CallbackAdapter
import app.navigation.ActivityLauncher
import app.support.AccessChecker
import app.util4.ColorUtils
import androidx.work.WorkManager
import com.velnevio.mydefaultpname.BannerActivity
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.SplashActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.twitter.sdk.android.tweetui.StringUtils
import handlers.ValueCallback
import java.lang.ref.WeakReference
import java.util.concurrent.Executors

/**
 * The no-argument Handler constructor binds to the Looper of the constructing thread, so the
 * handler must be created on a thread that has one.
 */
class BannerActivityHandler(val kind: Int) : Handler() {

    /**
     * Must be assigned before the first message, or reading it throws
     * UninitializedPropertyAccessException. It holds the BannerActivity for kind 0 and the
     * DialogInterface for other kinds.
     */
    lateinit var activityRef: WeakReference<Any?>

    override fun handleMessage(msg: Message) {
        when (kind) {
            0 -> {
                // A cleared reference gives null here, and the handler then does nothing.
                val banner: BannerActivity? = activityRef.get() as BannerActivity?
                if (banner == null || banner.backPressed) {
                    return
                }
                val configInfo = BelraRoApplication.getConfigInfo()
                if (configInfo == null) {
                    ColorUtils.showToast(banner, "Configuration data is not available.")
                    return
                }

                if (!banner.backPressed) {
                    // A push token is requested only when notifications are on, the maker is not
                    // Amazon and no id is stored under "gcmRegistrationId" plus the eventId.
                    if (configInfo.hasNotifications()
                        && "Amazon" != Build.MANUFACTURER
                        && !StringUtils.isNotEmpty(PreferenceStore.getPreferences().getString("gcmRegistrationId" + banner.conference2.eventId, null))
                    ) {
                        val eventID = banner.conference2.eventId
                        val apiAvailability = GoogleApiAvailability.getInstance()
                        val applicationContext = BelraRoApplication.instance.applicationContext
                        val googleResult = apiAvailability.isGooglePlayServicesAvailable(applicationContext)

                        // request a push token when play services are available
                        if (googleResult == com.google.android.gms.common.ConnectionResult.SUCCESS && StringUtils.isNotEmpty(eventID)) {
                            val deviceConference = Conference.getConference(eventID)
                            // The token is delivered to ValueCallback on a new single-thread
                            // executor, with 15, the event's Conference and its id.
                            val resultTask = FirebaseMessaging.getInstance().token

                            resultTask.addOnSuccessListener(
                                Executors.newSingleThreadExecutor(),
                                ValueCallback(15, deviceConference, eventID)
                            )
                        }
                    }

                    ActivityLauncher.retrieveEventInfo(banner.applicationContext, banner.createConference().eventId)
                    // Work is cancelled by tag for three tags; a tag with nothing queued is left
                    // as it is.
                    WorkManager.getInstance(banner.applicationContext)
                        .cancelAllWorkByTag("RackSpaceConnectionCheckWorker")
                    WorkManager.getInstance(banner.applicationContext)
                        .cancelAllWorkByTag("RetrieveDataWorker")
                    WorkManager.getInstance(banner.applicationContext)
                        .cancelAllWorkByTag("AnalyticsWorker")

                    // The splash value is matched by substring, so any value containing ".jpg" or
                    // ".png" anywhere counts as an image.
                    val landSplash = banner.appInfo.landSponsorSplash
                    // A chat model passed in the launching intent takes precedence over both the
                    // splash and onboarding paths.
                    val notifModel = banner.intent.getParcelableExtra<ChatListModel>("model")
                    if (notifModel != null) {
                        ActivityLauncher.openChat(banner, banner.conference2, notifModel)
                    } else if (landSplash.contains(".jpg") || landSplash.contains(".png")) {
                        // a sponsor splash image is shown by SplashActivity first
                        banner.startActivity(Intent(banner, SplashActivity::class.java))
                    } else {
                        val intent = AccessChecker.nextOnboardingIntent(
                            banner,
                            BelraRoApplication.getAccountDetails(),
                            banner.settingsInfo,
                            false
                        )
                        banner.startActivity(intent)
                    }
                    // The banner finishes after whichever activity was started, so it does not
                    // stay in the back stack.
                    banner.finish()
                }
            }
            else -> {
                // The DialogInterface button constants are negative (-1, -2, -3), so they cannot
                // clash with what 1, which is used for dismissal. Any other what is ignored.
                when (msg.what) {
                    DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL -> {
                        val l: DialogInterface.OnClickListener = msg.obj as DialogInterface.OnClickListener
                        // If the weak reference has been cleared, the listener receives null as
                        // the dialog.
                        l.onClick(activityRef.get() as DialogInterface?, msg.what)
                    }
                    1 -> {
                        val p: DialogInterface = msg.obj as DialogInterface
                        p.dismiss()
                    }
                }
            }
        }
    }
}
