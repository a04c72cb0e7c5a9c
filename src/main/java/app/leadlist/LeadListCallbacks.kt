package app.leadlist

import android.content.Intent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.async.CountryRepository as ObservableTask
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.popups.PopupActivity
import com.velnevio.mydefaultpname.repository.LeadFilter
import app.di.DispatchFunction
import app.talvevik.LeadTaggedCallback
import logging.ErrorLogger
import androidx.activity.result.ActivityResult as IntentHolder
import androidx.activity.result.ActivityResultCallback as ResultCallback

/**
 * Callback handlers for LeadListActivity.
 * Implements the activity result and pull-to-refresh callbacks.
 *
 * @property activity The parent LeadListActivity
 */
class LeadListCallbacks(val activity: LeadListActivity) : ResultCallback<IntentHolder>,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Called when a started activity returns a result.
     * The lead's account ID is read from the returned Intent and a lead task
     * for it is run with the ViewModel.
     */
    override fun onActivityResult(result: IntentHolder) {
        val intent: Intent? = result.data
        // A missing result Intent or extra leaves the ID null, and the filter is still built and
        // run with it.
        val accountId: String? = intent?.getStringExtra("LeadAccountID")
        ErrorLogger.log()
        val viewModel = activity.viewModel
        val leadFilter = LeadFilter(accountId, 4)
        (ObservableTask(leadFilter, DispatchFunction(21, viewModel, leadFilter), 4).subject
                as io.reactivex.rxjava3.subjects.Subject<*>)
            .subscribe(LeadTaggedCallback(viewModel, 1), io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
    }

    /**
     * Called when the user triggers a pull-to-refresh of the lead list.
     * Shows a "please wait" popup while leads are being pushed,
     * otherwise starts the refresh indicator and reloads through the ViewModel.
     */
    override fun onRefresh() {
        val activity = activity
        // Leads are still being pushed: tell the user to wait instead of refreshing
        if (com.bumptech.glide.UiHelpers.isLeadSyncRunning(activity)) {
            activity.startActivity(
                PopupActivity.createIntent(
                    activity,
                    activity.getString(R.string.please_wait),
                    activity.getString(R.string.lead_pushing_alert_msg)
                )
            )
            // The indicator was already started by the swipe gesture, so it has to be cleared here
            // or it would spin with no load behind it.
            activity.getPullToRefresh().isRefreshing = false
            return
        }
        // Set before loading so the LOADING branch of the receive observer sees a refresh in
        // progress and skips its own loading state.
        activity.getPullToRefresh().isRefreshing = true
        activity.viewModel.loadCategories()
    }
}
