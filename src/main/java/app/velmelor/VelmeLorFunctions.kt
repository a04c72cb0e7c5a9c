package app.velmelor

import androidx.work.ListenableWorker.Result
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadIdException
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadLicenseException
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import license.CountResult
import logging.ErrorLogger

/**
 * The steps the lead sync workers share. kind picks the step of an instance:
 * 20 checks that a sent lead came back with its server id, 21 (scanned leads) and 22 (the other
 * workers) turn an error of one lead's send into an item, so the whole batch is still counted,
 * 24 decides whether a lead registration is tried again (at most twice, with a fresh licence).
 */
class VelmeLorFunctions(private val worker: VelmeLorWorker, private val kind: Int) :
    Function<Any, ObservableSource<out Any>> {

    override fun apply(item: Any): ObservableSource<out Any> {
        return when (kind) {
            20 -> {
                val lead = item as LeadEntity
                if (lead.id.isNullOrEmpty()) Observable.error(NoLeadIdException()) else Observable.just(lead)
            }
            21, 22 -> {
                ErrorLogger.tag("VelmeLorWorker").error("lead sync failed: " + (item as Throwable).message)
                Observable.just(item)
            }
            else -> {
                // retryWhen: item is the stream of the registration's errors.
                var attempts = 0
                (item as Observable<*>).flatMap { error ->
                    val t = error as Throwable
                    attempts++
                    if (t is NoLeadLicenseException || t is NoInternetException || attempts > 2) {
                        Observable.error<Any>(t)
                    } else {
                        // The next try reads the stored licence again.
                        worker.licenseCount = ""
                        Observable.just<Any>(attempts)
                    }
                }
            }
        }
    }

    companion object {
        private fun <T : Any> flatten() = Function<List<T>, ObservableSource<T>> { Observable.fromIterable(it) }
        private fun <T : Any> logItem() = Consumer<T> { ErrorLogger.log() }
        private fun logError() = Consumer<Throwable> { ErrorLogger.tag("VelmeLorWorker").error(it.message ?: it.toString()) }

        /**
         * The work's result from the outcome of every lead: a missing licence fails the work (it
         * can't succeed until a licence is docked), any other error asks for a retry.
         */
        @JvmField
        val ALL_LICENSES_CHECK = SingleTransformer<List<Any>, Result> { upstream ->
            upstream.map { outcomes ->
                when {
                    outcomes.any { it is NoLeadLicenseException } -> Result.failure()
                    outcomes.any { it is Throwable } -> Result.retry()
                    else -> Result.success()
                }
            }
        }

        @JvmField val FLATTEN_LISTS_ALT = flatten<LeadEntity>()
        @JvmField val SCANNED_FLAT_MAPPER = flatten<LeadEntity>()
        @JvmField val LOG_LEAD_FAILURE = logItem<Any>()
        @JvmField val LOG_FAILURE = logError()
        @JvmField val ON_SESSION_ID = logItem<Any>()
        @JvmField val ON_SESSION_ID_ERROR = logError()
        @JvmField val ON_LEAD_MAPPED = logItem<Any>()
        @JvmField val ON_LEAD_SAVED = logItem<Any>()
        @JvmField val ON_LEAD_SAVE_ERROR = logError()

        /** The licence the device holds for the event: the id of the stored licence, 0 if none. */
        @JvmField
        val VELMELOR_ONE = Function<List<VelriVikLicenseEntity>, CountResult> { licences ->
            CountResult(licences.firstNotNullOfOrNull { it.licenseId?.toIntOrNull() } ?: 0)
        }
    }
}
