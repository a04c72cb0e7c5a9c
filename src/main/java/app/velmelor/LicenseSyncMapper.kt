package app.velmelor

import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadLicenseException
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Registers one scanned lead with the server under the device's lead licence (the item: the
 * licence id as text). Without a licence (empty, 0 or not a number) nothing is sent and the
 * stream fails with [NoLeadLicenseException].
 */
class LicenseSyncMapper(
    private val worker: VelmeLorWorker,
    private val deviceGuid: String?,
    private val deviceName: String?,
    private val leadAccountId: String,
    private val leadGuid: String,
    private val leadDateScanned: String
) : Function<Any, ObservableSource<out Any>> {

    override fun apply(licence: Any): ObservableSource<out Any> {
        val licenseId = licence.toString().toIntOrNull() ?: 0
        if (licenseId <= 0) {
            return Observable.error(NoLeadLicenseException())
        }
        return worker.leadRemoteSource.sendLeadData(
            worker.eventId,
            worker.exhibitorId,
            worker.accountId,
            worker.staffId,
            deviceGuid ?: "",
            deviceName ?: "",
            leadAccountId.toInt(),
            licenseId,
            leadGuid,
            leadDateScanned
        ).map { it as Any }.toObservable()
    }
}
