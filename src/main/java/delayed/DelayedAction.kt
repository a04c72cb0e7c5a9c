package delayed

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import kotlin.jvm.internal.Ref

/**
 * Runs just after a touch on the lead profile's rating bar ended (LeadTouchListener, kind 25):
 * a tap on the star already shown changes nothing, so the bar raises no change event; that tap
 * clears the rating instead, and the bar's change listener sends the cleared rating.
 */
class DelayedAction(
    val kind: Int,
    val ratingBefore: Ref.FloatRef,
    val activity: MilaRoActivity
) : Runnable {

    override fun run() {
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        val ratingBar = activity.leadRating
        if (ratingBar.rating == ratingBefore.element && ratingBar.rating > 0f) {
            ratingBar.rating = 0f
        }
        ratingBefore.element = ratingBar.rating
    }
}
