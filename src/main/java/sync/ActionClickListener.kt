package sync

import android.view.View
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity

/**
 * The profile screen's click listeners, picked by [kind]: 1 sends the profile, 2 cancels, and the
 * photo's listeners (0 after a picker result, 3 on a shown photo, 4 on the default photo) offer
 * the photo choices.
 */
class ActionClickListener(private val activity: AttendeeProfileActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> activity.sendInfo(view)
            2 -> activity.cancel(view)
            else -> activity.showPhotoChoices()
        }
    }
}
