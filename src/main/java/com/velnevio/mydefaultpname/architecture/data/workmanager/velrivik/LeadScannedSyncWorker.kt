package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker.Result
import dispatch.LeadRepositoryCallable
import io.reactivex.rxjava3.core.Single
import app.velmelor.VelmeLorFirstFunction
import app.velmelor.VelmeLorFunctions
import app.velmelor.RxCallback
import logging.ErrorLogger

class LeadScannedSyncWorker(leadContext: Context, leadParam: WorkerParameters) :
    VelmeLorWorker(leadContext, leadParam) {

    override fun createWork(): Single<Result> {
        // All five session values must be set. Otherwise the server is never called.
        if (eventId.isNotEmpty() && clientId.isNotEmpty() && accountId.isNotEmpty() && exhibitorId > 0 && staffId > 0) {
            // The read is deferred until subscription. The logging hooks run before flattening,
            // which uses the VelmeLorFunctions mapper, not an RxCallback one.
            val allLeadsToBeSynced = Single.fromCallable(
                LeadRepositoryCallable(
                    leadRepository,
                    eventId,
                    clientId,
                    0
                )
            )
                .toObservable()
                .doOnNext(RxCallback.SCANNED_ON_NEXT)
                .doOnError(RxCallback.SCANNED_ON_ERROR)
                .flatMap(VelmeLorFunctions.SCANNED_FLAT_MAPPER)
            // Each item goes through flatMap here, not the multi-argument call the other lead
            // workers use.
            val velmeLorResponses = allLeadsToBeSynced
                .concatMap(VelmeLorFirstFunction(this, 1))
                .flatMap(VelmeLorFunctions(this, 20))
            // Passes VelmeLorFunctions(this, 21) where the other workers pass 22.
            return velmeLorResponses.onErrorResumeNext(VelmeLorFunctions(this, 21))
                .toList()
                .compose(VelmeLorFunctions.ALL_LICENSES_CHECK)
        }
        // Required session data is missing, so there is nothing to sync
        ErrorLogger.log()
        return Single.just(Result.failure())
    }
}
