package app.velmelor

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.internal.operators.mixed.CompletableAndThenObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Function whose behaviour is fixed by switchingField: 0 checks the license count, any other value
 * saves a lead.
 */
class VelmeLorSecondFunction(private val worker: VelmeLorWorker, private val switchingField: Int) : Function<Any, ObservableSource<out Any>> {
    override fun apply(item: Any): ObservableSource<out Any> {
        return when (switchingField) {
            // A null, empty or non-positive count fetches fresh counts; a non-numeric string
            // throws in toInt.
            0 -> {
                /* check if license count needs to be updated */
                val name = item as String?
                if (!name.isNullOrEmpty() && name.toInt() > 0) {
                    // license count is already set, pass it on
                    Observable.just(name)
                } else {
                    // get new license count
                    worker.leadRepository().getLicenseCounts(
                        worker.accountId, worker.eventId, worker.staffId
                    ).map(VelmeLorFunctions.VELMELOR_ONE).toObservable()
                        .flatMap(VelmeLorFirstFunction(worker, 0))
                }
            }
            else -> {
                // The save must complete before the same lead is emitted, so a failed update ends
                // the stream with an error and nothing is emitted.
                var leadEntity = item as LeadEntity
                // return lead entity to next function
                CompletableAndThenObservable(
                    worker.leadRepository().updateErrorAndWasAsync(leadEntity),
                    Observable.just(leadEntity)
                )
            }
        }
    }
}
