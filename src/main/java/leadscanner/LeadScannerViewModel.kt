package leadscanner

import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatch3.LeadDataRepositoryHolder
import app.dispatch3.LicenseFetchUseCase
import app.slideshow.BaseViewModel
import com.velnevio.mydefaultpname.BelraRoApplication
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Instant
import lead.remote.LeadRemoteSource

/**
 * The lead scanner's view model (AppComponent registers it; CompositeFactory's default kind builds
 * it from the lead data use case and the licence use case). Scans go to the server through
 * [submitScan] and their replies reach [getScanResult]; [getLastScan] asks the server for the
 * device's last-scan status, whose clock check reaches [getScanStatus].
 */
class LeadScannerViewModel(
    val scanUseCase: LeadDataRepositoryHolder,
    val licenseFetchUseCase: LicenseFetchUseCase,
) : BaseViewModel() {

    private val scanResult = MutableLiveData<EndpointResponse<MainActionResponse>>()
    private val scanStatus = MutableLiveData<EndpointResponse<StatusResponse>>()
    private val disposables = CompositeDisposable()

    fun getScanResult(): LiveData<EndpointResponse<MainActionResponse>> = scanResult

    fun getScanStatus(): LiveData<EndpointResponse<StatusResponse>> = scanStatus

    /**
     * Sends one scanned badge. A reply with transactionFlag 0 is a refused scan and is published
     * as a failure carrying the server's message, as the licence calls treat it.
     */
    fun submitScan(
        scanType: String,
        conferenceId: String,
        userId: String,
        eventId: String,
        deviceGuid: String,
        deviceName: String,
        accountId: Int,
        licenseId: Int,
        uuid: String,
        timestamp: String,
    ) {
        val call = api().submitScan(
            scanType, conferenceId, userId, eventId, deviceGuid, deviceName,
            accountId, licenseId, uuid, timestamp
        ).doOnSuccess { response ->
            if (response.transactionFlag == 0) {
                throw Exception(response.transactionMessage)
            }
        }
        publish(call, scanResult)
    }

    /**
     * Requests the device's last-scan status for the repository's event and account, sending the
     * device's current time (UTC, ISO-8601) for the server's clock check.
     */
    fun getLastScan() {
        val repository = scanUseCase.repository
        val deviceGuid = Settings.Secure.getString(BelraRoApplication.instance.contentResolver, "android_id")
        val call = api().getScanStatus(
            repository.eventId,
            repository.accountId,
            deviceGuid,
            Instant.now().toString()
        )
        publish(call, scanStatus)
    }

    private fun api() = (scanUseCase.repository.remoteDataSource as LeadRemoteSource).api

    private fun <T : Any> publish(call: Single<T>, target: MutableLiveData<EndpointResponse<T>>) {
        disposables.add(
            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> target.value = EndpointResponse.success(response) },
                    { error -> target.value = EndpointResponse.failure(error) }
                )
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
