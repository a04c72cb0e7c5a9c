package callbacks

import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import kotlin.jvm.internal.Ref
import resource.Resource

/**
 * Observer of the lead profile's rating updates (MilaRoViewModel.ratingsLiveData, kind 21): shows
 * the progress while the rating is sent, ends it on the result, and keeps the sent rating as the
 * value the rating bar's touch listener compares against. A failed update is shown in an alert.
 */
class ValueCallback(
    val kind: Int,
    val activity: MilaRoActivity,
    val ratingBefore: Ref.FloatRef,
) : Function1<Any?, Unit> {

    override fun invoke(event: Any?) {
        val resource = event as Resource<Boolean>
        when (resource.status) {
            Result.Status.LOADING -> activity.showProgress()
            Result.Status.SUCCESS -> {
                if (resource.data == true) {
                    ratingBefore.element = activity.leadRating.rating
                }
                activity.onDataReady()
            }
            Result.Status.ERROR -> {
                activity.onDataReady()
                activity.showAlert("Alert", resource.error?.message)
            }
        }
    }
}
