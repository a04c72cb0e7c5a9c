/*
 * Drives the back and forward buttons of a paged profile editor, and the mode is fixed when the
 * listener is built. Back moves to the previous page; on the first page it saves, opens the
 * attendee profile and closes the editor. Forward first checks every active spinner. If any is
 * unanswered, it marks that spinner red and stops with a toast. Otherwise it shows the next page
 * or, on the last page, saves and either starts the next onboarding screen or just finishes.
 */
package app.melvalin

import app.support.AccessChecker
import android.graphics.Color
import android.view.View
import android.view.View.OnClickListener
import android.widget.Spinner
import android.widget.TextView
import app.navigation.ActivityLauncher
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import org.greenrobot.eventbus.EventBus
import toast.ColoredToast

/**
 * switchingField 0 means back and 1 means forward. The two public constructors differ only in
 * argument order, so swapping the arguments flips the button's direction.
 */
class ProfileNavClickListener private constructor (private val switchingField: Int, private val position: Int, private val activity: ProfileEditorActivity) :
    OnClickListener {
    // Moves to the previous page
    constructor(position: Int, activity: ProfileEditorActivity) : this(
        0, position, activity
    )

    // Moves to the next page once every active spinner has a selection
    constructor(activity: ProfileEditorActivity, position: Int) : this(
        1, position, activity
    )

    override fun onClick(v: View) {
        when (switchingField) {
            0 -> {
            // The first page has nothing before it, so back saves and leaves for the attendee
            // profile; finish keeps the editor from staying underneath.
            if (position == 0) {
                activity.saveProfile()
                ActivityLauncher.openAttendeeProfile(activity, false)
                activity.finish()
            } else {
                activity.showPage(position - 1)
            }
        }
            else -> {
                val spinners = activity.activeSpinners
                var detectedMissing = false
                if (!spinners.isEmpty()) {
                    var spin: Spinner
                    var tv: TextView
                    for (pair in spinners!!) {
                        spin = pair.first
                        tv = pair.second
                        // Index 0 counts as no selection. The loop checks every spinner before
                        // returning, so all unanswered ones turn red at once, not just the first.
                        if (spin.selectedItemPosition == 0) {
                            tv.setTextColor(Color.RED)
                            detectedMissing = true
                        }
                    }
                    // The toast goes out over EventBus in the nav colors for 2500 ms, and the
                    // return keeps the user on this page.
                    if (detectedMissing) {
                        activity.configInfo = BelraRoApplication.getConfigInfo()
                        val toastBackground = activity.configInfo.navBgColor
                        activity.configInfo = BelraRoApplication.getConfigInfo()
                        val toastText = activity.configInfo.navFgColor
                        EventBus.getDefault()
                            .post(
                                ColoredToast(
                                    "Please make selections for items highlighted in red.",
                                    toastBackground,
                                    toastText,
                                    2500L
                                )
                            )
                        return
                    }
                }
                // The last page index is pages.size - 1. With 3 pages, position 2 saves and exits,
                // while positions 0 and 1 advance.
                if (position == activity.profileEditorData.pages.size - 1) {
                    activity.saveProfile()
                    // When justFinish is set, the editor only closes, without starting the next
                    // onboarding step.
                    if (!activity.justFinish) {
                        val profile_Intent = AccessChecker.nextOnboardingIntent(
                            activity,
                            BelraRoApplication.getAccountDetails(),
                            activity.settingsInfo, false
                        )
                        activity.startActivity(profile_Intent)
                    }
                    activity.finish()
                } else {
                    activity.showPage(position + 1)
                }
            }
        }
    }

}
