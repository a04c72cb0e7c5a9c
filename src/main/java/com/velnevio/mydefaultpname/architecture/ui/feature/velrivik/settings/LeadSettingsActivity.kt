/*
 * Builds a settings screen with two radio-button pairs, one for scan mode and one for the licence
 * choice, and ties it to a view model obtained through an injected factory. onCreate injects
 * dependencies, binds the layout, observes four view-model LiveData streams, then recolours the
 * two switch frames and four radio buttons from the app config's nav colours. Each radio button
 * gets listeners tagged with an index, a use case's result subject is subscribed with a handler
 * that holds the view model, and the saved licence is loaded. onDataReady and onConferenceChanged
 * toggle the progress bar and ignore calls once the activity is finishing or destroyed.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings

import app.di.CheckedColorListener
import app.di.LeadSettingsViewModel
import app.di.ObserverFunctionAdapter
import app.di.SettingsClickListener
import app.di.SettingsStateObserver
import app.di.UseCaseCallable
import app.dispatch.DispatchHandler
import app.async.CountryRepository as GetLicenceUseCase
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.LifecycleOwner

import butterknife.BindView

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.base.EventBaseActivity

import io.getstream.chat.android.ui.utils.create_actionBarHandler
import io.reactivex.rxjava3.subjects.Subject

import views.ViewUtils.dpToPx

import viewmodel.ViewModelFactory

import dagger.android.AndroidInjection

class LeadSettingsActivity : EventBaseActivity() {

    @BindView(R.id.lead_get_licence_text_layout)
    lateinit var leadGetLicenceTextLayout: LinearLayout

    @BindView(R.id.progress_bar)
    lateinit var progressbar: ProgressBar

    @BindView(R.id.lead_scan_mode_radio_switch_background)
    lateinit var leadScanModeFrameLayout: FrameLayout

    @BindView(R.id.lead_get_license_radio_switch_background)
    lateinit var leadGetLicenseFrameLayout: FrameLayout

    @BindView(R.id.lead_scan_mode_radio_scan_to_profile)
    lateinit var leadScanModeScanToProfileRadio: RadioButton

    @BindView(R.id.lead_scan_mode_radio_continuous_scan)
    lateinit var leadScanModeContinuousScanRadio: RadioButton

    @BindView(R.id.lead_get_license_radio_license)
    lateinit var leadGetLicenseLicenseRadio: RadioButton

    @BindView(R.id.lead_get_license_radio_no_license)
    lateinit var leadGetLicenseNoLicenseRadio: RadioButton

    /**
     * Must be assigned before onCreate reaches ViewModelProvider, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory

    var scanModeChanged: Boolean = false

    var licenseChanged: Boolean = false

    lateinit var viewModel: LeadSettingsViewModel

    /**
     * Hands the activity itself to the base class as the owner whose lifecycle scopes observers.
     */
    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    /**
     * The activity is also the store, so the view model survives configuration changes for this
     * screen.
     */
    override fun getViewModelStore2(): ViewModelStoreOwner {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, the order dagger-android expects, so
        // viewModelFactory is set before it is used below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // The @BindView fields can only be read after this call has bound them.
        setContentAndBind(com.velnevio.hmpevents.R.layout.activity_lead_retrieval_settings)

        viewModel = ViewModelProvider(this, viewModelFactory).get(LeadSettingsViewModel::class.java)

        // Each observer is tied to this activity's lifecycle, and the index given to
        // SettingsStateObserver (0 to 3) differs per stream.
        viewModel.licenseLiveData.observe(this, ObserverFunctionAdapter(0, SettingsStateObserver(this, 0)))

        viewModel.relinquishLiveData.observe(this, ObserverFunctionAdapter(0, SettingsStateObserver(this, 1)))

        viewModel.scanModeLiveData.observe(this, ObserverFunctionAdapter(0, SettingsStateObserver(this, 2)))

        viewModel.setScanModeLiveData.observe(this, ObserverFunctionAdapter(0, SettingsStateObserver(this, 3)))

        // initialState is 0, so the no-licence radio gets index 0 and the licence radio index 1.
        leadGetLicenseNoLicenseRadio.setOnCheckedChangeListener(CheckedColorListener(this, initialState))
        leadGetLicenseLicenseRadio.setOnCheckedChangeListener(CheckedColorListener(this, 1))

        // Assumes the frame background is a StateListDrawable; any other drawable type throws
        // ClassCastException here.
        val frameDrawable = (leadScanModeFrameLayout.background as StateListDrawable).constantState as DrawableContainer.DrawableContainerState
        val drawableItems = frameDrawable.children

        // A null or empty children array skips recolouring instead of failing on the index below.
        if (drawableItems != null && drawableItems.isNotEmpty()) {
            // Index initialState (0) is the first item of the state list and must be a
            // GradientDrawable for the cast to hold.
            val firstChild = drawableItems[initialState]
            val gradientDrawable = firstChild as GradientDrawable
            configInfo = BelraRoApplication.getConfigInfo()
            // Color.parseColor throws IllegalArgumentException if the configured colour string
            // cannot be parsed.
            gradientDrawable.setColor(Color.parseColor(configInfo.getNavBgColor()))
            configInfo = BelraRoApplication.getConfigInfo()
            // Draws a 2.5 dp border, converted to pixels, in the nav foreground colour.
            gradientDrawable.setStroke(dpToPx(2.5f), Color.parseColor(configInfo.getNavFgColor()))
        }

        // Same recolouring as the scan-mode frame, applied to the licence switch frame.
        val frameDrawableGetLicense = (leadGetLicenseFrameLayout.background as StateListDrawable).constantState as DrawableContainer.DrawableContainerState
        val drawableItemsGetLicense = frameDrawableGetLicense.children

        if (drawableItemsGetLicense != null && drawableItemsGetLicense.isNotEmpty()) {
            val firstChild = drawableItemsGetLicense[initialState]
            val gradientDrawableGetLicense = firstChild as GradientDrawable
            configInfo = BelraRoApplication.getConfigInfo()
            gradientDrawableGetLicense.setColor(Color.parseColor(configInfo.getNavBgColor()))
            configInfo = BelraRoApplication.getConfigInfo()
            gradientDrawableGetLicense.setStroke(dpToPx(2.5f), Color.parseColor(configInfo.getNavFgColor()))
        }

        val stateListDrawableScanToProfile = (leadScanModeScanToProfileRadio.background as StateListDrawable).constantState as DrawableContainer.DrawableContainerState
        val drawableItemsChildScanToProfileRadio: Array<out Drawable>? = stateListDrawableScanToProfile.children
        // Index 1 is read, so each radio background's state list needs at least two items; the
        // check only rules out an empty array.
        if (drawableItemsChildScanToProfileRadio != null && drawableItemsChildScanToProfileRadio.isNotEmpty()) {
            configInfo = BelraRoApplication.getConfigInfo()
            (drawableItemsChildScanToProfileRadio[1] as GradientDrawable).setColor(Color.parseColor(configInfo.getNavFgColor()))
        }

        val stateListDrawableContinuousScan = (leadScanModeContinuousScanRadio.background as StateListDrawable).constantState as DrawableContainer.DrawableContainerState
        val drawableItemsChildContinuousScan: Array<out Drawable>? = stateListDrawableContinuousScan.children
        if (drawableItemsChildContinuousScan != null && drawableItemsChildContinuousScan.isNotEmpty()) {
            configInfo = BelraRoApplication.getConfigInfo()
            (drawableItemsChildContinuousScan[1] as GradientDrawable).setColor(Color.parseColor(configInfo.getNavFgColor()))
        }


        val stateListDrawableScanNoLicence = (leadGetLicenseNoLicenseRadio.background as StateListDrawable).constantState as DrawableContainer.DrawableContainerState
        val drawableItemsChildNoLicence: Array<out Drawable>? = stateListDrawableScanNoLicence.children
        if (drawableItemsChildNoLicence != null && drawableItemsChildNoLicence.isNotEmpty()) {
            configInfo = BelraRoApplication.getConfigInfo()
            (drawableItemsChildNoLicence[1] as GradientDrawable).setColor(Color.parseColor(configInfo.getNavFgColor()))
        }


        val stateListDrawableScanLicence = (leadGetLicenseLicenseRadio.background as StateListDrawable).constantState as DrawableContainer.DrawableContainerState
        val drawableItemsChildLicence: Array<out Drawable>? = stateListDrawableScanLicence.children
        if (drawableItemsChildLicence != null && drawableItemsChildLicence.isNotEmpty()) {
            configInfo = BelraRoApplication.getConfigInfo()
            (drawableItemsChildLicence[1] as GradientDrawable).setColor(Color.parseColor(configInfo.getNavFgColor()))
        }

        // Click-listener indexes run continuous scan 0, scan to profile 1, licence 2, no licence
        // 3.
        leadScanModeContinuousScanRadio.setOnClickListener(SettingsClickListener(this, initialState))

        leadScanModeScanToProfileRadio.setOnClickListener(SettingsClickListener(this, 1))

        // Deliver the use case's emissions to the view model
        (GetLicenceUseCase(null, UseCaseCallable(viewModel, 1), 5).resultSubject as Subject<Any>)
                .subscribe(
                        DispatchHandler(viewModel, 1),
                        io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING
                )

        leadGetLicenseLicenseRadio.setOnClickListener(SettingsClickListener(this, 2))

        leadGetLicenseNoLicenseRadio.setOnClickListener(SettingsClickListener(this, 3))

        // Runs after every observer is attached.
        viewModel.loadSavedLicense()

        configInfo = BelraRoApplication.getConfigInfo()
        // A licence type of 0 hides both the licence label and its switch; any other value, for
        // example 1, shows them.
        if (configInfo.getVelriVik().getLicensing().getLicenseType() == 0) {
            leadGetLicenceTextLayout.visibility = View.GONE
            leadGetLicenseFrameLayout.visibility = View.GONE
        } else {
            leadGetLicenceTextLayout.visibility = View.VISIBLE
            leadGetLicenseFrameLayout.visibility = View.VISIBLE
        }
    }

    override fun initViews() {
        // conference must be non-null here, or the !! throws NullPointerException.
        optionsMenuHelper = create_actionBarHandler(0, conference!!)
        optionsMenuHelper!!.title = resources.getString(com.velnevio.hmpevents.R.string.lead_retrieval_settings)
        // The banner is built with the fixed key "Default".
        bannerLoader = io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(appInfo, imageCacheHelper, appCacheHelper, eventDataHelper)
                .build("Default")
    }


    override fun onDataReady() {
        // Returns early so views are not touched after the activity begins tearing down.
        if (isDestroyed || isFinishing) {
            return
        }

        // INVISIBLE hides the bar but keeps its layout space, so surrounding views do not shift.
        progressbar.visibility = View.INVISIBLE
    }

    override fun onConferenceChanged() {
        if (isDestroyed || isFinishing) {
            return
        }

        // Shows the bar again while new conference data loads, until onDataReady hides it.
        progressbar.visibility = View.VISIBLE
    }


    companion object {

        /**
         * Serves both as the index of the first state-list item and as the first listener index.
         */
        const val initialState: Int = 0
    }


}
