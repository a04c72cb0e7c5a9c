package app.di

import androidx.lifecycle.MutableLiveData
import androidx.media3.exoplayer.FlagRequest
import app.async.CountryRepository
import app.dispatch3.LeadDataRepositoryHolder
import app.dispatch3.LeadRepositoryHolder
import app.dispatch3.LicenseFetchUseCase
import app.result.Resource
import app.slideshow.BaseViewModel
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.subjects.Subject

/**
 * Each LiveData carries Resource updates for one of the screen's operations.
 */
class LeadSettingsViewModel(
    val savedLicenseUseCase: LeadDataRepositoryHolder,
    val getLicenseFromServerUseCase: LicenseFetchUseCase,
    val relinquishLicenseUseCase: LeadDataRepositoryHolder,
    val getScanModeUseCase: LeadRepositoryHolder,
    val setScanModeUseCase: LicenseFetchUseCase
) : BaseViewModel() {
    @JvmField val licenseLiveData = MutableLiveData<Resource<Any?>>()
    @JvmField val relinquishLiveData = MutableLiveData<Resource<Any?>>()
    @JvmField val scanModeLiveData = MutableLiveData<Resource<Any?>>()
    @JvmField val setScanModeLiveData = MutableLiveData<Resource<Any?>>()

    /** The names the settings screen observes: the saved license state and the stored scan mode. */
    val saveLicenseLiveData: MutableLiveData<Resource<Any?>> get() = licenseLiveData
    val saveScanModeLiveData: MutableLiveData<Resource<Any?>> get() = setScanModeLiveData

    /** The use cases under the names DispatchFunction reads (kinds 0 and 2). */
    val licenseUseCase: LicenseFetchUseCase get() = getLicenseFromServerUseCase
    val relinquishUseCase: LeadDataRepositoryHolder get() = relinquishLicenseUseCase

    fun loadSavedLicense() {
        val callable = UseCaseCallable(this, 0)
        // The callable is wrapped with mode 5, and the result goes to SecondaryLiveDataForwarder kind 0.
        val cachedMainThreadScheduler = CountryRepository(null, callable,5).subject as Subject<*>
        cachedMainThreadScheduler.subscribe(SecondaryLiveDataForwarder(this, 0), Functions.ON_ERROR_MISSING)
    }

    fun setCaptureEnabled(value: Boolean) {
        // value is passed in as the scan mode to store; FlagRequest is built with mode 3.
        val callable = FlagRequest(value, 3)
        val function = DispatchFunction(1,this,callable)
        val cachedMainThreadScheduler = CountryRepository(null,function,5).subject as Subject<*>
        // The result is sent to SecondaryLiveDataForwarder kind 1, which differs from the kind that
        // loadSavedLicense uses.
        cachedMainThreadScheduler.subscribe(SecondaryLiveDataForwarder(this, 1),Functions.ON_ERROR_MISSING)
    }
}
