/*
 * Handles clicks on the lead settings screen, with kind picking the action. Kinds 0 and 1 switch
 * the scan mode through the view model. Other kinds fetch or give up a license: they pair the
 * device's ANDROID_ID with its device name, wrap the pair in a DispatchFunction, run it through
 * CountryRepository and hand the result to a LiveDataForwarder.
 */
package app.di

import android.provider.Settings
import android.view.View
import app.async.CountryRepository
import app.support.AccessChecker
import app.shared.ActionHolder
import common.ParamPair
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.subjects.Subject

class SettingsClickListener(private val activity: LeadSettingsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(p1: View) {
        when (kind) {
            // A null loadingFlag counts as off, so kind 0 can fire while kind 1 cannot; each click
            // acts only when the mode would actually change.
            0 -> if (activity.loadingFlag != true) activity.viewModel.setCaptureEnabled(true)
            1 -> if (activity.loadingFlag == true) activity.viewModel.setCaptureEnabled(false)
            2 -> {
                // SettingsStateObserver sets savingFlag true once a saved license is seen, so
                // fetching runs only while none is held and releasing only while one is.
                if (activity.savingFlag != true) {
                    val current = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                    val name = AccessChecker.getDeviceName()
                    val callable = activity.viewModel
                    // Both !! throw NullPointerException when the Android ID or the device name is
                    // null, before any request starts.
                    val holder_gson = ActionHolder(current!!, name!!)
                    val function = DispatchFunction(0,callable,holder_gson)
                    val cachedMainThreadScheduler = CountryRepository(holder_gson,function,4).subject as Subject<*>
                    // The result goes to LiveDataForwarder kind 0, while relinquishing uses kind
                    // 1.
                    cachedMainThreadScheduler.subscribe(LiveDataForwarder(callable, 0),Functions.ON_ERROR_MISSING)
                }
            }
            else -> {
                if (activity.savingFlag == true) {
                    val current = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                    val name = AccessChecker.getDeviceName()
                    val callable = activity.viewModel
                    val holder_gson = ParamPair(current!!, name!!)
                    val function = DispatchFunction(2,callable,holder_gson)
                    val cachedMainThreadScheduler = CountryRepository(holder_gson,function,4).subject as Subject<*>
                    cachedMainThreadScheduler.subscribe(LiveDataForwarder(callable, 1),Functions.ON_ERROR_MISSING)
                }
            }
        }
    }
}
