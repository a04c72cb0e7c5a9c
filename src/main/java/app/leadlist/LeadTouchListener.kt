/*
 * Handles touches on two screens, with kind deciding how target and data are cast. For kind 0,
 * data is a list of LabeledItem and the touched view is a TextView; the LeadListActivity recycler
 * scrolls to the value of the item whose label matches the view's text, and the touch is consumed.
 * For any other kind, data is a FloatRef, and while MilaRoActivity has not loaded, the rating is
 * recorded on ACTION_DOWN and a DelayedAction is posted after ACTION_UP. Returning false there
 * leaves the event to the view itself.
 */
package app.leadlist

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import delayed.DelayedAction
import kotlin.jvm.internal.Ref
import recycler.binding.LabeledItem

/**
 * Single touch listener dispatched by [kind]:
 * kind 0 = section scroll (LeadListActivity), any other kind = rating detect (MilaRoActivity).
 */
class LeadTouchListener(
    val target: EventBaseActivity,
    val data: Any,
    val kind: Int
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (kind) {
            0 -> {
                val activity = target as LeadListActivity
                val items = data as List<LabeledItem>
                // The cast throws if v is null or is not a TextView.
                val label = (v as TextView).text.toString()
                // Scroll to the section whose label was touched
                for (i in 0 until items.size) {
                    val item = items[i]
                    // The loop does not stop at the first match, so with duplicate labels each
                    // match is scrolled to in turn and the last one ends at the top, since the
                    // offset is 0.
                    if (item.label == label) {
                        val layoutManager = activity.getRecyclerView().layoutManager as LinearLayoutManager
                        layoutManager.scrollToPositionWithOffset(item.value, 0)
                    }
                }
                return true
            }
            else -> {
                val activity = target as MilaRoActivity
                val ratingHolder = data as Ref.FloatRef
                if (!activity.hasLoaded) {
                    // A touch listener runs before the view's own handling of the event, so this
                    // records the rating as it was before the gesture changes it.
                    if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                        ratingHolder.element = activity.leadRating.rating
                    }
                    if (event != null && event.action == MotionEvent.ACTION_UP) {
                        // The DelayedAction runs 10 ms later on the main thread, receiving the
                        // recorded rating holder and the activity.
                        Handler(Looper.getMainLooper()).postDelayed(DelayedAction(25, ratingHolder, activity), 10L)
                    }
                }
                return false
            }
        }
    }
}
