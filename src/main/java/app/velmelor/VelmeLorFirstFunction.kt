package app.velmelor

import android.provider.Settings
import app.support.AccessChecker
import app.gcm.RegistrationIdCallable
import app.location.ClickListener
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import license.CountResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.UUID

/**
 * Function whose behaviour is fixed by switchingField: 0 turns a license count result into a stream,
 * any other value syncs one lead.
 */
class VelmeLorFirstFunction(private val worker: VelmeLorWorker, private val switchingField: Int) : Function<Any, ObservableSource<out Any>> {
    override fun apply(item: Any): ObservableSource<out Any> {
        return when (switchingField) {
            0 -> {
                // store the license count on the worker and pass it on
                val licenseCount = (item as CountResult).count.toString()
                // Stored on the worker so the registration call below can read worker.licenseCount
                // when a later lead needs a new id.
                worker.licenseCount = licenseCount
                Observable.just(licenseCount)
            }
            else -> {
                // first, check lead id for a value
                val lead = item as LeadEntity
                val leadId = lead.id

                // toInt throws NumberFormatException if the id is not numeric, so a non-empty id
                // must be a whole number.
                if (!leadId.isNullOrEmpty() && leadId.toInt() > 0) {
                    // lead already has a positive id, pass it through
                    Observable.just(lead)
                } else {
                    // Both fields are asserted non-null here, so a lead without an id must carry
                    // an account id and a scan date or this throws.
                    val accountId = lead.accountID!!
                    val leadDateScanned = lead.leadDateScanned!!

                    val contentResolver = worker.context.contentResolver
                    // May return null on some devices; the value is passed on to the license
                    // mapper as is.
                    val deviceUUID = Settings.Secure.getString(
                        contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                    val sessionId = AccessChecker.getDeviceName()

                    // unique id for the new lead
                    val uniqueLeadId = UUID.randomUUID().toString()

                    // Runs up to 3 license mapper streams at once with errors delayed until all
                    // finish; retryWhen then resubscribes the whole registration chain, including
                    // the license count check.
                    val registration = io.reactivex.rxjava3.core.Observable.fromCallable(RegistrationIdCallable(worker.licenseCount, 1))
                        .flatMap(VelmeLorSecondFunction(worker, 0))
                        .doOnNext(VelmeLorFunctions.ON_SESSION_ID)
                        .doOnError(VelmeLorFunctions.ON_SESSION_ID_ERROR)
                        .flatMap(
                            LicenseSyncMapper(worker, deviceUUID, sessionId, accountId, uniqueLeadId, leadDateScanned),
                            true, 3, io.reactivex.rxjava3.core.Flowable.bufferSize()
                        )
                        .retryWhen(VelmeLorFunctions(worker, 24))
                    // The lead is mapped from the registration result, then saved through
                    // VelmeLorSecondFunction mode 1 before being emitted.
                    registration.map(ClickListener(lead, 17))
                        .doOnNext(VelmeLorFunctions.ON_LEAD_MAPPED)
                        .flatMap(VelmeLorSecondFunction(worker, 1))
                        .doOnNext(VelmeLorFunctions.ON_LEAD_SAVED)
                        .doOnError(VelmeLorFunctions.ON_LEAD_SAVE_ERROR)
                }
            }
        }
    }
}
