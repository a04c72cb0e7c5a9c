/*
 * Turns a rating bar change into a LeadAnswerReset request for the lead in the activity's
 * LeadAccountID intent extra. The request is run through a CountryRepository, and a
 * MultiRoleAdapter built on the view model is subscribed to the result.
 */
package app.milaro

import android.widget.RatingBar
import app.async.CountryRepository
import app.dispatch3.LeadAnswerReset
import app.adapter.MultiRoleAdapter as ViewModelCallback
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import app.di.DispatchFunction

class LeadRatingListener(
    val activity: MilaRoActivity,
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(
        ratingBar: RatingBar?,
        rating: Float,
        fromUser: Boolean,
    ) {
        // Only sends while hasLoaded is false, and fromUser is not checked, so changes made in
        // code also send.
        if (!activity.hasLoaded) {
            activity.intent.getStringExtra("LeadAccountID")?.let { id ->
                val viewModel = activity.viewModel
                // The float rating is truncated, so 3.5 is sent as 3.
                val request = LeadAnswerReset(id, rating.toInt())
                (CountryRepository(request, DispatchFunction(26, viewModel, request), 4).subject
                    as io.reactivex.rxjava3.subjects.Subject<*>)
                    .subscribe(ViewModelCallback(viewModel, 29), io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
            }
        }
    }
}
